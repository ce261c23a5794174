package de.obvovan.focus.regio.ugc.service

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import de.obvovan.focus.NewsServer
import de.obvovan.focus.regio.ugc.UgcArticleData
import de.obvovan.focus.regio.ugc.UgcConfiguration
import de.obvovan.focus.regio.ugc.media_info.UgcMediaUtils
import de.obvovan.focus.regio.ugc.service.upload_state.UgcArticleUploadStatePublisher
import de.obvovan.focus.user.UserUrlBuilder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class UgcArticleUploadServiceTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val folder = TemporaryFolder()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(NewsServer(folder, mapOf("index.json" to "{}")))

    @Test
    fun anArticleWithTwoImagesIsUploadedListedAndTheUploadStateSaysDone() {
        // Robolectric doesn't create the manifest's providers; the app's Picasso gets its context here.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "de.obvovan.focus.com.squareup.picasso")
        val host = PreferenceManager.getDefaultSharedPreferences(app).getString("pref_key_host_ugc", null)!!
        val auth = JsonParser.parseString(http(host + "api/user/register", "POST",
            """{"email":"clara@example.org","password":"geheim123","firstname":"Clara","lastname":"Lenz"}""", null))
            .asJsonObject.getAsJsonArray("result")[0].asJsonObject
        val userId = auth.get("userid").asString
        val token = auth.get("ugcapptoken").asString

        // Two pictures as the media import takes them (copied into the app's cache).
        val files = listOf(0xFF3366, 0x33AA55).mapIndexed { index, colour ->
            folder.newFile("picture$index.png").apply {
                Bitmap.createBitmap(40 + index, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(colour or 0xFF000000.toInt()) }
                    .compress(Bitmap.CompressFormat.PNG, 100, outputStream())
            }
        }
        val pictures = files.mapIndexed { index, file -> UgcMediaUtils.getImageInfo(app, index + 1L, Uri.fromFile(file), 1)!! }
        val article = UgcArticleData().apply {
            title = "Neuer Radweg"
            text = "Der Radweg am Fluss ist fertig."
            media.addAll(pictures)
            setCredentials(mapOf("ugcapptoken" to token))
        }
        assertTrue(UgcArticleUploadService.sendArticle(app, article))
        assertFalse("one article at a time", UgcArticleUploadService.sendArticle(app, article))

        // Hand the intents sendArticle started to the service, as the system would.
        val service = Robolectric.buildService(UgcArticleUploadService::class.java).create()
        var startId = 0
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            service.withIntent(intent).startCommand(0, ++startId)
        }
        val deadline = System.currentTimeMillis() + 30_000
        while (UgcArticleUploadService.isUgcArticleDataInFlight() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertFalse("upload finished", UgcArticleUploadService.isUgcArticleDataInFlight())

        val state = UgcArticleUploadStatePublisher.restoreLastState(app)
        assertFalse(state.isUploadFailed)
        assertEquals(UgcConfiguration().notificationUploadComplete.replace("{title}", "Neuer Radweg"), state.contentText)

        // The user's own articles, where the app lists them.
        val published = JsonParser.parseString(http(UserUrlBuilder().buildUserArticleUrl(userId, 0), "GET", null, token))
            .asJsonObject.getAsJsonArray("result")
        assertEquals(1, published.size())
        val listed = published[0].asJsonObject
        assertEquals("Neuer Radweg", listed.get("title").asString)
        assertEquals("Der Radweg am Fluss ist fertig.", listed.get("body").asString)
        val relations = listed.getAsJsonArray("relations").map { it.asJsonObject }
        assertEquals(listOf("opener_rel", "image_rel"), relations.map { it.get("name").asString })
        relations.forEachIndexed { index, relation ->
            assertEquals(40 + index, relation.get("width").asInt)
            val image = URL(relation.get("url").asString).openStream().use { it.readBytes() }
            assertArrayEquals(files[index].readBytes(), image)
        }
    }

    private fun http(url: String, method: String, json: String?, token: String?): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.connectTimeout = 30_000
        connection.readTimeout = 30_000
        token?.let { connection.setRequestProperty("ugcapptoken", it) }
        if (json != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }
}
