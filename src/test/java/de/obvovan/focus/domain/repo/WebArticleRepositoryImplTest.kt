package de.obvovan.focus.domain.repo

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import de.obvovan.focus.data.db.FolDatabase
import de.obvovan.focus.data.network.api.CtfApi
import de.obvovan.focus.domain.manager.FirebaseManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.domain.manager.TrackingUniqueUserIdManager
import de.obvovan.focus.domain.model.ArticleDetailModel
import de.obvovan.focus.domain.model.VideoType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class WebArticleRepositoryImplTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val database = FolDatabase.create(app)

    @After
    fun closeDatabase() = database.close()

    @Test
    fun webArticleFavouriteIsStoredInRoomAndRemovedById() = runBlocking {
        val prefs = SharedPrefsManager(app, Moshi.Builder().build())
        val ctfApi = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(CtfApi::class.java)
        val repository = WebArticleRepositoryImpl(
            ctfApi, database.getFavoriteNewsDao(), prefs, remoteConfigManager(),
            TrackingUniqueUserIdManager(FirebaseManager(prefs), prefs, app),
        )
        val article = ArticleDetailModel(
            "42", "https://news.example/42", "Overhead", "Headline", 1_700_000_000L, null, "politik",
            null, VideoType.NONE, false,
        )
        assertFalse(repository.isArticleFavorite("42"))

        repository.addArticleToFavorites(article)

        assertTrue(repository.isArticleFavorite("42"))
        val stored = database.getFavoriteNewsDao().getAll().single()
        assertEquals("POLITIK", stored.section)
        assertEquals(1_700_000_000L, stored.timestampInSeconds)

        repository.removeArticleFromFavorites(article.copy(headline = "changed"))

        assertFalse(repository.isArticleFavorite("42"))
    }
}
