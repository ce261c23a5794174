package de.obvovan.focus.user.profile_management.edit

import android.os.Looper
import android.widget.EditText
import com.google.gson.JsonParser
import de.obvovan.focus.NewsServer
import de.obvovan.focus.R
import de.obvovan.focus.user.UserAccessProvider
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
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {

    private val folder = TemporaryFolder()
    private val news = NewsServer(folder, mapOf("index.json" to "{}"))

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(news)

    @Test
    fun profileShowsTheUsersDataAndTheEditIsSaved() {
        // An account the back end knows, logged in as the sign-in flow leaves it.
        val auth = JsonParser.parseString(http("POST", "api/user/register", null,
            """{"email":"carl@example.org","password":"geheim123","firstname":"Carl","lastname":"Ried","gender":"m"}""")).asJsonObject
            .getAsJsonArray("result")[0].asJsonObject
        val token = auth["ugcapptoken"].asString
        val userId = auth["userid"].asString
        UserAccessProvider.getInstance().updateAuth(token, userId)
        val fetch = FetchUserIfOutdatedTask()
        UserAccessProvider.getInstance().startUserViewModelTask(fetch)
        waitFor { UserAccessProvider.getInstance().userViewModelManager.userResultBean != null }

        val activity = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        idle()
        val email = activity.findViewById<EditText>(R.id.edit_url_email_edit_text)!!
        assertEquals("carl@example.org", email.text.toString())
        assertTrue(!activity.isFinishing)

        activity.findViewById<EditText>(R.id.edit_about_me_edit_text)!!.setText("Schreibt über Radwege.")
        activity.findViewById<EditText>(R.id.edit_url_personal_website_edit_text)!!.setText("carl.example.org")
        shadowOf(activity).clickMenuItem(R.id.profile_action_save_it)
        waitFor { activity.isFinishing }

        val stored = JsonParser.parseString(http("GET", "api/user/$userId/", token, null)).asJsonObject
            .getAsJsonArray("result")[0].asJsonObject
        assertEquals("Schreibt über Radwege.", stored["about"].asString)
        assertEquals("http://carl.example.org", stored["followmewebsite"].asString)
        assertEquals("Schreibt über Radwege.", UserAccessProvider.getInstance().userViewModelManager.userResultBean.aboutMe)
    }

    private fun http(method: String, path: String, token: String?, body: String?): String {
        val connection = URL(news.server.url + "/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("ugcapptoken", it) }
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            idle()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
