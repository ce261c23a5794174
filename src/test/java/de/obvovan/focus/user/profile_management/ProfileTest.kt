/*
 * Exercises the profile screens against NewsServer, whose HTTP API the helpers call directly.
 * signIn registers an account with a POST and hands its token and user id to UserAccessProvider.
 * http sends raw requests with the token in a ugcapptoken header, and storedUser reads the account
 * back. The tests build ProfileActivity with Robolectric and walk its view tree through findAll to
 * click texts and find views. Native graphics mode makes bitmap encoding and decoding produce real
 * images, so the uploaded picture's size can be measured.
 */
package de.obvovan.focus.user.profile_management

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.google.gson.JsonParser
import de.obvovan.focus.NewsServer
import de.obvovan.focus.R
import de.obvovan.focus.user.BaseUserViewModel
import de.obvovan.focus.user.UserAccessProvider
import de.obvovan.focus.user.profile_management.edit.ProfileEditActivity
import de.obvovan.focus.user.register_login.waitFor
import de.obvovan.focus.user.request.GetUserByIdRequest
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
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {

    /**
     * The folder is the outer rule, so it exists for as long as NewsServer is active. news is also
     * kept as a field because the helpers need news.server.url.
     */
    private val folder = TemporaryFolder()
    private val news = NewsServer(folder, mapOf("index.json" to "{}"))

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(news)

    /**
     * Set by signIn. The offset test never calls signIn and never reads these fields.
     */
    private lateinit var userId: String
    private lateinit var token: String

    @Test
    fun profileShowsTheUsersDataOpensTheEditAndUploadsACroppedImage() {
        // Android starts the image loader's provider with the app; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "de.obvovan.focus.com.squareup.picasso")
        signIn()
        // The about text is written on the server before the activity starts, so the public view
        // can show it later.
        http("POST", "api/user/$userId/", token, """{"about":"Fährt jeden Tag Rad."}""")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val bar = views(activity).filterIsInstance<CollapsingToolbarLayout>().single()
        // The collapsing toolbar's title becomes the first and last name the account was
        // registered with. waitFor covers the time the user takes to load.
        waitFor { bar.title == "Carl Ried" }

        click(activity, activity.getString(R.string.profile_edit_title))
        // The edit action only starts ProfileEditActivity. nextStartedActivity takes that intent
        // off Robolectric's queue.
        assertEquals(ProfileEditActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        click(activity, activity.getString(R.string.profile_show_public))
        waitFor { views(activity).any { it is TextView && it.text.toString() == "Fährt jeden Tag Rad." } }
        activity.onBackPressed()
        idle()

        // A 300x200 picture is picked, cropped to its centred square and uploaded.
        views(activity).filterIsInstance<ProfileImageView>().single().performClick()
        // The image click only starts a GET_CONTENT pick. The test answers that pick itself.
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val picture = folder.newFile("picture.jpg")
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Delivers the file's Uri as the pick's result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()
        shadowOf(activity).clickMenuItem(R.id.profile_action_save_it)
        // Both conditions must hold: the image id is stored on the server, and no fragment is left
        // on the back stack.
        waitFor { storedUser().has("ugcprofileimage") && activity.supportFragmentManager.backStackEntryCount == 0 }

        val imageId = storedUser()["ugcprofileimage"].asString
        // The locally held user model carries the same image id as the server.
        assertEquals(imageId, UserAccessProvider.getInstance().userViewModelManager.userResultBean.profileImageId)
        val uploaded = URL(news.server.url + "/api/binary/image/" + imageId).openStream().use { BitmapFactory.decodeStream(it) }
        // A 300x200 picture cropped to a square gives 200x200, because the shorter side sets the
        // square's size.
        assertEquals(200, uploaded.width)
        assertEquals(200, uploaded.height)
    }

    @Test
    fun aUserAnsweredWithOnlyThePublicFieldsIsShownAsNotLoggedIn() {
        signIn()
        // Sets the flag that the test's name refers to on the account before the user is fetched.
        http("POST", "api/user/$userId/", token, """{"publicFieldsOnly":true}""")
        // An empty onUpdateModel is enough, since this view model is registered only so that
        // isNotRegisteredLoggedIn can be read afterwards.
        val shown = object : BaseUserViewModel() {
            override fun onUpdateModel(userResultBean: GetUserByIdRequest.ResultBean?) {}
        }
        UserAccessProvider.getInstance().registerUserViewModelForUpdates(shown)
        var done = false
        // The completion callback sets done, and waitFor polls it.
        val task = FetchUserIfOutdatedTask().apply { setCompletionCallback { done = true } }
        UserAccessProvider.getInstance().startUserViewModelTask(task)
        waitFor { done }
        assertTrue(shown.isNotRegisteredLoggedIn)
    }

    @Test
    fun theProfileImageKeepsItsOffsetBelowTheExpandedBarAsTheBarReportsItsMoves() {
        Robolectric.setupContentProvider(PicassoProvider::class.java, "de.obvovan.focus.com.squareup.picasso")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val bar = views(activity).filterIsInstance<AppBarLayout>().single()
        val image = views(activity).filterIsInstance<ProfileImageView>().single()
        // 24 dp converted to pixels at Robolectric's density: a density of 1.0 gives 24 px and
        // 2.625 gives 63 px.
        val startOffset = (24 * activity.resources.displayMetrics.density).roundToInt()
        idle()
        assertEquals(startOffset, image.top)

        (bar.parent as CoordinatorLayout).dispatchDependentViewsChanged(bar)
        (bar.parent as CoordinatorLayout).dispatchDependentViewsChanged(bar)
        // The image's top is still startOffset after two reports in a row, so repeated reports
        // must not add up.
        assertEquals(startOffset, image.top)
    }

    /** An account the back end knows, logged in as the sign-in flow leaves it. */
    private fun signIn() {
        // Clears the auth and the cached user first, so a login left by an earlier test does not
        // carry over.
        UserAccessProvider.getInstance().userAuthHolder.clear()
        UserAccessProvider.getInstance().userViewModelManager.cleanUser()
        // The register call answers with a result array. result() takes its first object, which
        // holds ugcapptoken and userid.
        val auth = result(http("POST", "api/user/register", null,
            """{"email":"carl@example.org","password":"geheim123","firstname":"Carl","lastname":"Ried","gender":"m"}"""))
        token = auth["ugcapptoken"].asString
        userId = auth["userid"].asString
        // The token and user id go to UserAccessProvider, which later requests from the app use.
        UserAccessProvider.getInstance().updateAuth(token, userId)
    }

    private fun click(activity: Activity, text: String) {
        // first throws if no TextView in the tree shows exactly that text. idle then runs what the
        // click queued.
        views(activity).first { it is TextView && it.text.toString() == text }.performClick()
        idle()
    }

    private fun storedUser() = result(http("GET", "api/user/$userId/", token, null))

    /**
     * Parses the response and returns result[0]. An answer without a result array fails at this
     * point.
     */
    private fun result(json: String): JsonObject = JsonParser.parseString(json).asJsonObject.getAsJsonArray("result")[0].asJsonObject

    private fun http(method: String, path: String, token: String?, body: String?): String {
        // The path is joined to the server URL with a slash, so callers give paths without a
        // leading one.
        val connection = URL(news.server.url + "/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("ugcapptoken", it) }
        // doOutput is switched on only when there is a body, so GET requests send none.
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading inputStream sends the request and throws on an error status, so a failed call
        // fails the test. The body is decoded as UTF-8.
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    private fun views(activity: Activity) = findAll(activity.window.decorView)

    /**
     * Depth-first, with each parent before its children, over the whole decor view. Visibility is
     * not checked.
     */
    private fun findAll(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { findAll(view.getChildAt(it)) } else emptyList()

    /**
     * Runs only what is already queued on the main looper, with no waiting.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
