/*
 * Runs the user-article editor end to end against a local news server. A registered, signed-in
 * user, a saved Berlin location and a share of two pictures plus a text pass through onboarding,
 * media, text and summary to the upload service, which the test feeds by hand. The user's article
 * list is then read back over HTTP and compared with what was shared. Two shorter tests check that
 * opening the editor while an upload is marked in flight shows no toast, and that back closes the
 * article preview. Raw HTTP calls go through the http helper at the end.
 */
package de.obvovan.focus.regio.ugc

import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import de.obvovan.focus.NewsServer
import de.obvovan.focus.R
import de.obvovan.focus.regio.location_database.RegioLocation
import de.obvovan.focus.regio.location_database.RegioLocationDatabaseAccess
import de.obvovan.focus.regio.ugc.add_media.UgcAddMediaFragment
import de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleFragment
import de.obvovan.focus.regio.ugc.media_info.UgcMediaUtils
import de.obvovan.focus.regio.ugc.service.UgcArticleUploadService
import de.obvovan.focus.regio.ugc.summary.UgcSummaryAuthorFragment
import de.obvovan.focus.regio.ugc.summary.UgcSummaryMainFragment
import de.obvovan.focus.regio.ugc.summary.article_preview.ArticlePreviewActivity
import de.obvovan.focus.user.UserAccessProvider
import de.obvovan.focus.user.UserUrlBuilder
import de.obvovan.focus.user.register_login.waitFor
import de.obvovan.focus.user.user_tasks.FetchUserIfOutdatedTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class UgcMainActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val folder = TemporaryFolder()

    /**
     * The folder is the outer rule, so it exists before the server starts and outlives it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(NewsServer(folder, mapOf("index.json" to "{}")))

    @Test
    fun twoSharedImagesWithTextGoThroughTheFlowToTheSignedInAuthorAndAreUploadedAndListed() {
        // Robolectric doesn't create the manifest's providers; the app's Picasso gets its context here.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "de.obvovan.focus.com.squareup.picasso")
        // The host for the user calls; the not-null assertion fails the test early if it is unset.
        val host = PreferenceManager.getDefaultSharedPreferences(app).getString("pref_key_host_ugc", null)!!
        // Registration answers with a result array whose first object carries the token and user
        // id used below.
        val auth = JsonParser.parseString(http(host + "api/user/register", "POST",
            """{"email":"clara@example.org","password":"geheim123","firstname":"Clara","lastname":"Lenz"}"""))
            .asJsonObject.getAsJsonArray("result")[0].asJsonObject
        val userId = auth.get("userid").asString
        // Signed in as the login screens leave it: the token kept, the user fetched (a user an
        // earlier test signed in is signed out first: the app's one provider outlives a test).
        UserAccessProvider.getInstance().userViewModelManager.cleanUser()
        UserAccessProvider.getInstance().updateAuth(auth.get("ugcapptoken").asString, userId)
        UserAccessProvider.getInstance().startUserViewModelTask(FetchUserIfOutdatedTask())

        RegioLocationDatabaseAccess().putLocationIntoDatabase(RegioLocation(52.52, 13.40, 5000, "Berlin"))

        // Another app shares two pictures and a text.
        val files = listOf(0xFF3366, 0x33AA55).mapIndexed { index, colour ->
            folder.newFile("picture$index.png").apply {
                // Widths of 40 and 41 and distinct colours make the two files differ, so the set
                // comparison at the end counts both; OR-ing in 0xFF000000 makes each colour
                // opaque.
                Bitmap.createBitmap(40 + index, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(colour or 0xFF000000.toInt()) }
                    .compress(Bitmap.CompressFormat.PNG, 100, outputStream())
            }
        }
        // The first picture starts the clip; the second picture and the text are added as further
        // items.
        val clip = ClipData.newRawUri("", Uri.fromFile(files[0])).apply {
            addItem(ClipData.Item(Uri.fromFile(files[1])))
            addItem(ClipData.Item("Der Radweg am Fluss ist fertig."))
        }
        // The subject becomes the article title, as asserted below.
        val share = Intent(app, UgcMainActivity::class.java).setAction(Intent.ACTION_SEND_MULTIPLE)
            .putExtra(Intent.EXTRA_SUBJECT, "Neuer Radweg").setType("image/png")
        share.clipData = clip
        val activity = Robolectric.buildActivity(UgcMainActivity::class.java, share).setup().get()
        // Media import is asynchronous, so the test waits until both pictures are in.
        waitFor { activity.mediaInfos.size == 2 }
        assertEquals("Neuer Radweg", activity.ugcArticleData.title)
        // A first-time writer starts on the onboarding; next leads to the media, then to the text
        // (prefilled from the share, placed at the user's saved location), then to the summary.
        val next = activity.findViewById<TextView>(R.id.navigation_bar_next_button)!!
        fun shown() = activity.supportFragmentManager.findFragmentById(R.id.ugc_main_replaceable_view)
        // No onboarding flag is set, so the editor opens on onboarding.
        assertTrue(shown() is UgcOnboardingFragment)
        next.performClick()
        waitFor { shown() is UgcAddMediaFragment }
        next.performClick()
        waitFor { shown() is UgcEditArticleFragment }
        // The title field is prefilled with the share's subject.
        assertEquals("Neuer Radweg", activity.findViewById<TextInputLayout>(R.id.title_edit)!!.editText!!.text.toString())
        next.performClick()
        waitFor { shown() is UgcSummaryMainFragment }

        // The summary shows the signed-in author; send.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.ugcMainContainerSummaryArticle) is UgcSummaryAuthorFragment }
        // The author form fills in once the user fetch started above returns.
        waitFor { activity.findViewById<TextView>(R.id.firstname_edit_text)?.text?.toString() == "Clara" }
        next.performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.ugc_main_replaceable_view) is UgcOffboardingFragment }

        // Hand the intents sendArticle started to the service, as the system would.
        val service = Robolectric.buildService(UgcArticleUploadService::class.java).create()
        // Start ids count up from 1, one per started intent.
        var startId = 0
        while (true) {
            // Drains every service start the activity queued; the loop ends when none is left.
            val intent = shadowOf(app).nextStartedService ?: break
            service.withIntent(intent).startCommand(0, ++startId)
        }
        // Waits until the service clears its in-flight mark, that is, until the upload has
        // finished.
        waitFor { !UgcArticleUploadService.isUgcArticleDataInFlight() }
        // The closing screen follows the upload state.
        val done = UgcConfiguration().notificationUploadComplete.replace("{title}", "Neuer Radweg")
        waitFor { activity.findViewById<TextView>(R.id.headline)?.text?.toString() == done }

        // The user's own articles, where the app lists them.
        val published = JsonParser.parseString(http(UserUrlBuilder().buildUserArticleUrl(userId, 0), "GET", null))
            .asJsonObject.getAsJsonArray("result")
        assertEquals(1, published.size())
        val listed = published[0].asJsonObject
        assertEquals("Neuer Radweg", listed.get("title").asString)
        assertEquals("Der Radweg am Fluss ist fertig.", listed.get("body").asString)
        assertEquals("Berlin", listed.getAsJsonObject("geoinformation").get("city").asString)
        val relations = listed.getAsJsonArray("relations").map { it.asJsonObject }
        // One relation per picture, the opener first and then the image.
        assertEquals(listOf("opener_rel", "image_rel"), relations.map { it.get("name").asString })
        val uploaded = relations.map { URL(it.get("url").asString).openStream().use { stream -> stream.readBytes() } }
        // Compared as sets of byte lists, because arrays compare by identity and a set ignores
        // which picture became the opener.
        assertEquals(files.map { it.readBytes().toList() }.toSet(), uploaded.map { it.toList() }.toSet())
    }

    @Test
    fun openedWithNothingSharedWhileAnUploadRunsShowsNoSharingBlockedToast() {
        // Marks an upload as running; since the intent carries no share, no toast is expected.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("UGC_ARTICLE_DATA_IN_FLIGHT", true).commit()
        Robolectric.buildActivity(UgcMainActivity::class.java).setup()
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backFromTheArticlePreviewClosesIt() {
        // The preview reads the article from this editor preference, so a minimal article with
        // only a title is stored first.
        app.getSharedPreferences("regio_ugc_editor", 0).edit()
            .putString("ugcArticleData", UgcMediaUtils.toJson(UgcArticleData().apply { title = "Neuer Radweg" })).commit()
        val preview = Robolectric.buildActivity(ArticlePreviewActivity::class.java, Intent(Intent.ACTION_VIEW)).setup().get()
        // Goes through the dispatcher, as a system back press would.
        preview.onBackPressedDispatcher.onBackPressed()
        assertTrue(preview.isFinishing)
    }

    private fun http(url: String, method: String, json: String?): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.connectTimeout = 30_000
        connection.readTimeout = 30_000
        // Only a request with a body turns on output and sends JSON.
        if (json != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        // Reads the whole response body as text; HttpURLConnection throws here on an error status,
        // which fails the test.
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }
}
