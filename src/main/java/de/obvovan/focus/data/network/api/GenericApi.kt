package de.obvovan.focus.data.network.api

import de.obvovan.focus.data.network.models.response.ArticleCommentResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Generic interface for URLs that do not follow a common base URL pattern.
 */
interface GenericApi {
    @GET
    suspend fun getUrl(@Url url: String): Response<ResponseBody>

    /**
     * Wrapping the list in Response lets callers check the status before reading the body.
     */
    @GET
    suspend fun getArticleCommentCount(@Url url: String): Response<List<ArticleCommentResponse>>
}
