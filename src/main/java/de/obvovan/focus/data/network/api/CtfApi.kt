/*
 * Fetches one article's detail by putting the given id into the path, which Retrofit's Path
 * handling URL-encodes by default.
 */
package de.obvovan.focus.data.network.api

import de.obvovan.focus.data.network.models.response.ArticleDetailResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit interface for CTF endpoints.
 */
interface CtfApi {
    @GET("app/article/{articleId}")
    suspend fun getWebArticleDetail(@Path("articleId") articleId: String): ArticleDetailResponse
}
