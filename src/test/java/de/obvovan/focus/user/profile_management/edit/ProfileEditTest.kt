/*
 * Tests the profile edit screen against the local back end served by NewsServer. Each test
 * registers an account over plain HTTP, puts its token and id into UserAccessProvider, fetches the
 * user, opens ProfileEditActivity, and then checks both the screen and what the back end stored.
 * storedUser reads the account back with the token and id captured during setup, so
 * openProfileEditAsLoggedInUser must run first.
 */
package de.obvovan.focus.user.profile_management.edit

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.obvovan.focus.NewsServer
import de.obvovan.focus.R
import de.obvovan.focus.user.UserAccessProvider
import de.obvovan.focus.user.profile_management.ProfileRemoteConfig
import de.obvovan.focus.user.user_tasks.FetchUserIfOutdatedTask
import de.obvovan.focus.user.register_login.waitFor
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
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {

    private val folder = TemporaryFolder()
    /**
     * NewsServer is built with a folder that does not exist yet; the rule chain below creates it
     * before the server starts.
     */
    private val news = NewsServer(folder, mapOf("index.json" to "{}"))

    /**
     * outerRule(folder).around(news) sets up the folder before the server and tears it down after
     * the server stops.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(news)

    /**
     * userId and token are set by openProfileEditAsLoggedInUser; reading either before that
     * throws, because they are lateinit.
     */
    private lateinit var userId: String
    private lateinit var token: String

    @Test
    fun profileShowsTheUsersDataAndTheEditIsSaved() {
        val activity = openProfileEditAsLoggedInUser()
        val email = activity.findViewById<EditText>(R.id.edit_url_email_edit_text)!!
        // The form is prefilled from the fetched user, so the registered email must appear here.
        assertEquals("carl@example.org", email.text.toString())

        activity.findViewById<EditText>(R.id.edit_about_me_edit_text)!!.setText("Schreibt über Radwege.")
        activity.findViewById<EditText>(R.id.edit_url_personal_website_edit_text)!!.setText("carl.example.org")
        shadowOf(activity).clickMenuItem(R.id.profile_action_save_it)
        // Saving ends by finishing the activity after the back end answers, so waitFor keeps
        // running the main looper until that happens.
        waitFor { activity.isFinishing }

        val stored = storedUser()
        assertEquals("Schreibt über Radwege.", stored["about"].asString)
        // The website is saved with the protocol put in front.
        assertEquals("http://carl.example.org", stored["followmewebsite"].asString)
        // Checks the in-memory user held by UserAccessProvider as well, not only the copy on the
        // back end.
        assertEquals("Schreibt über Radwege.", UserAccessProvider.getInstance().userViewModelManager.userResultBean.aboutMe)
    }

    @Test
    fun anInvalidWebsiteIsNotSavedAndLeavingWithChangesAsksFirst() {
        val activity = openProfileEditAsLoggedInUser()
        // A value with a space and no host, which the save validation must reject.
        activity.findViewById<EditText>(R.id.edit_url_personal_website_edit_text)!!.setText("kein link")
        shadowOf(activity).clickMenuItem(R.id.profile_action_save_it)
        // Runs the posted main-looper work so the toast exists before it is read.
        idle()
        assertEquals(activity.getString(R.string.profile_error_invalid_values), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // The field never reached the back end because the save was refused.
        assertFalse(storedUser().has("followmewebsite"))

        // The form still holds unsaved edits, so going back must not finish the activity; it shows
        // a confirmation snackbar instead.
        activity.onBackPressed()
        idle()
        assertFalse(activity.isFinishing)
        // single() fails if there is no snackbar or more than one in the view tree.
        val snackbar = findAll(activity.window.decorView).filterIsInstance<Snackbar.SnackbarLayout>().single()
        val texts = findAll(snackbar).filterIsInstance<TextView>()
        // The expected prompt comes from a fresh ProfileRemoteConfig, so it matches its current
        // value.
        assertTrue(texts.any { it.text.toString() == ProfileRemoteConfig().profileEditConfirmDiscard })
        texts.first { it.text.toString() == activity.getString(R.string.snackbar_confirm) }.performClick()
        assertTrue(activity.isFinishing)
    }

    /** An account the back end knows, logged in and fetched as the sign-in flow leaves it. */
    private fun openProfileEditAsLoggedInUser(): ProfileEditActivity {
        // Signed out first, as a logout leaves the app (the account holder lives as long as the app).
        UserAccessProvider.getInstance().userAuthHolder.clear()
        // Both the auth holder and the cached user are reset, so nothing from an earlier test
        // carries over.
        UserAccessProvider.getInstance().userViewModelManager.cleanUser()
        // Registers over HTTP with no token; the body carries the account fields the back end
        // needs.
        val auth = result(http("POST", "api/user/register", null,
            """{"email":"carl@example.org","password":"geheim123","firstname":"Carl","lastname":"Ried","gender":"m"}"""))
        // The register response's first result holds both the token and the user id.
        token = auth["ugcapptoken"].asString
        userId = auth["userid"].asString
        UserAccessProvider.getInstance().updateAuth(token, userId)
        UserAccessProvider.getInstance().startUserViewModelTask(FetchUserIfOutdatedTask())
        // The fetch runs asynchronously; this waits until the cached user is the one just
        // registered.
        waitFor { UserAccessProvider.getInstance().userViewModelManager.userResultBean?.id == userId }
        // setup() drives the activity through create, start and resume; the idle afterwards runs
        // whatever it posted.
        val activity = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun storedUser() = result(http("GET", "api/user/$userId/", token, null))

    /**
     * Expects a top-level object with a non-empty "result" array and returns its first element;
     * any other shape throws and fails the test.
     */
    private fun result(json: String): JsonObject = JsonParser.parseString(json).asJsonObject.getAsJsonArray("result")[0].asJsonObject

    /**
     * Sends one request and returns the body as text; for error statuses, HttpURLConnection throws
     * on reading inputStream, which fails the test.
     */
    private fun http(method: String, path: String, token: String?, body: String?): String {
        val connection = URL(news.server.url + "/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        // The token goes in the ugcapptoken header only when one is given, as the register call
        // has none.
        token?.let { connection.setRequestProperty("ugcapptoken", it) }
        if (body != null) {
            // doOutput must be set before outputStream is opened; a GET passes a null body and
            // skips this.
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    /**
     * Collects the view and all its descendants depth-first, root first.
     */
    private fun findAll(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { findAll(view.getChildAt(it)) } else emptyList()

    /**
     * Runs the tasks that are due on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
