/*
 * Tests the register and login screens against NewsServer's back end and, in one case, against a
 * throwaway JDK HttpServer that records what the app sends. Each activity is started with an
 * intent extra carrying an email or a Firebase credential. The form is filled by helpers and the
 * terms are confirmed in the AGB bottom sheet. The outcome is read from the result code, the
 * result intent or the latest toast. The top-level waitFor at the end is the polling helper that
 * ProfileEditTest also imports.
 */
package de.obvovan.focus.user.register_login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import de.obvovan.focus.NewsServer
import de.obvovan.focus.R
import de.obvovan.focus.user.agb.AgbConfirmationDialogFragment
import de.obvovan.focus.user.register_login.credential.ProviderType
import de.obvovan.focus.user.register_login.login.LoginUserActivity
import de.obvovan.focus.user.register_login.register.RegisterFirebaseCredential
import de.obvovan.focus.user.register_login.register.RegisterUserActivity
import de.obvovan.focus.user.register_login.strategy.AuthResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RegisterLoginTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val folder = TemporaryFolder()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(NewsServer(folder, mapOf("index.json" to "{}")))

    @Test
    fun registeredUserLogsInAndAWrongPasswordIsRefused() {
        // As RegisterStrategy starts it for an email the back end doesn't know yet.
        val register = Robolectric.buildActivity(RegisterUserActivity::class.java,
            Intent(app, RegisterUserActivity::class.java).putExtra(RegisterUserActivity.EXTRA_EMAIL, "anna@example.org")).setup().get()
        fillAndRegister(register, "geheim123")
        // awaitResult waits for the activity to finish with RESULT_OK and returns its AuthResult.
        val registered = awaitResult(register)

        val login = startLogin("anna@example.org")
        login.type(R.id.password_edit_text, "geheim123")
        login.findViewById<android.view.View>(R.id.login_button)!!.performClick()
        val loggedIn = awaitResult(login)
        // Login must resolve to the same account that registration created.
        assertEquals(registered.userId, loggedIn.userId)

        val refused = startLogin("anna@example.org")
        refused.type(R.id.password_edit_text, "falsch123")
        refused.findViewById<android.view.View>(R.id.login_button)!!.performClick()
        // The login answer arrives asynchronously, so this polls for the literal error toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "E-Mail-Adresse oder Passwort ist falsch." }
        // A refused login keeps the screen open.
        assertFalse(refused.isFinishing)
    }

    @Test
    fun registeringAKnownEmailAgainIsRefusedAsDuplicate() {
        val known = Robolectric.buildActivity(RegisterUserActivity::class.java,
            Intent(app, RegisterUserActivity::class.java).putExtra(RegisterUserActivity.EXTRA_EMAIL, "bert@example.org")).setup().get()
        fillAndRegister(known, "geheim123")
        awaitResult(known)

        val again = Robolectric.buildActivity(RegisterUserActivity::class.java,
            Intent(app, RegisterUserActivity::class.java).putExtra(RegisterUserActivity.EXTRA_EMAIL, "bert@example.org")).setup().get()
        // Same email, different password: the back end must report a duplicate.
        fillAndRegister(again, "anderes123")
        // The expected text is read from a fresh RegisterLoginRemoteConfig, not written out here.
        waitFor { ShadowToast.getTextOfLatestToast() == RegisterLoginRemoteConfig().registerUserErrorDuplicatedUser }
        assertFalse(again.isFinishing)
        // No result is set on refusal, so the activity keeps its default canceled code.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).resultCode)
    }

    @Test
    fun aFirebaseSignUpSendsTheNameAsTheUserEditedIt() {
        // The server thread adds each request body here and the test thread takes it out.
        val bodies = LinkedBlockingQueue<String>()
        // Port 0 lets the system choose a free loopback port, and a backlog of 0 uses the system
        // default.
        val backEnd = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        backEnd.createContext("/api/user/register/social") { exchange ->
            bodies.add(exchange.requestBody.readBytes().decodeToString())
            // Answers 500 with no body (-1 length), so the test only checks what was sent, not how
            // the app handles success.
            exchange.sendResponseHeaders(500, -1)
            exchange.close()
        }
        backEnd.start()
        try {
            // Points the app's back-end host at this server; commit() writes synchronously, so the
            // value is in place before the activity starts.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_key_host_ugc", "http://127.0.0.1:${backEnd.address.port}/").commit()
            val credential = RegisterFirebaseCredential("f", "dora@example.org", "token", "Dora", "Weiss", "Frau", "uid", ProviderType.GOOGLE)
            val register = Robolectric.buildActivity(RegisterUserActivity::class.java,
                Intent(app, RegisterUserActivity::class.java).putExtra(RegisterUserActivity.EXTRA_FIREBASE_CREDENTIAL, credential)).setup().get()
            idle()
            // Overwrites the first name taken from the credential, so the request must carry the
            // edited value.
            register.type(R.id.register_user_firstname_input_layout_edit_text, "Dorothea")
            register.findViewById<android.view.View>(R.id.navigation_bar_next_button)!!.performClick()
            idle()
            confirmTerms(register)
            // poll waits up to 30 s and returns null if nothing arrives, in which case the parse
            // fails the test.
            val sent = JsonParser.parseString(bodies.poll(30, TimeUnit.SECONDS)).asJsonObject
            assertEquals("Dorothea", sent["firstname"].asString)
            // The last name was not touched, so it comes from the credential unchanged.
            assertEquals("Weiss", sent["lastname"].asString)
        } finally {
            // stop(0) in finally frees the port even when an assertion fails.
            backEnd.stop(0)
        }
    }

    private fun fillAndRegister(register: RegisterUserActivity, password: String) {
        idle()
        register.type(R.id.register_user_firstname_input_layout_edit_text, "Bert")
        register.type(R.id.register_user_lastname_input_layout_edit_text, "Kahl")
        // The field with this id receives the password.
        register.type(R.id.email_register_hint_text_view_edit_text, password)
        register.findViewById<CompoundButton>(R.id.register_user_male_radio_button)!!.performClick()
        register.findViewById<android.view.View>(R.id.navigation_bar_next_button)!!.performClick()
        idle()
        // The terms dialog only appears after the next button, so the idle above must run first.
        confirmTerms(register)
    }

    private fun startLogin(email: String): LoginUserActivity {
        val activity = Robolectric.buildActivity(LoginUserActivity::class.java,
            Intent(app, LoginUserActivity::class.java).putExtra(LoginUserActivity.EXTRA_EMAIL, email)).setup().get()
        idle()
        return activity
    }

    private fun confirmTerms(activity: FragmentActivity) {
        val form = activity.supportFragmentManager.findFragmentById(R.id.activity_register_login_fragment_container)!!
        // The terms sheet lives in the form fragment's child fragment manager under its tag; the
        // cast fails if it is absent.
        val terms = form.childFragmentManager.findFragmentByTag(AgbConfirmationDialogFragment.FRAGMENT_TAG) as AgbConfirmationDialogFragment
        val sheet = terms.requireDialog()
        val confirm = sheet.findViewById<android.view.View>(R.id.confirmation_button)!!
        // Confirm stays disabled until the terms switch is checked.
        assertFalse(confirm.isEnabled)
        sheet.findViewById<CompoundButton>(R.id.agb_switch)!!.isChecked = true
        confirm.performClick()
        idle()
    }

    private fun awaitResult(activity: Activity): AuthResult {
        waitFor { activity.isFinishing }
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        // Login and register use separate extra keys, so the key is chosen by activity type.
        val result = shadow.resultIntent.getParcelableExtra<AuthResult>(
            if (activity is LoginUserActivity) LoginUserActivity.EXTRA_AUTH_RESULT else RegisterUserActivity.EXTRA_AUTH_RESULT)
        // Both the result and its token must be present.
        assertNotNull(result!!.authToken)
        return result
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper until [condition] holds; fails after 30 s. */
fun waitFor(condition: () -> Boolean) {
    // The deadline is 30 s after the first call.
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        // The condition is checked before the deadline, so a condition that is already true
        // returns at once.
        assertTrue("timed out", System.currentTimeMillis() < end)
        // The 20 ms sleep gives background threads such as network calls time to progress between
        // looper runs.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
