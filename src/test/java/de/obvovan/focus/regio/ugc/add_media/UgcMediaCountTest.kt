/*
 * Checks the add-media screen's count limits through Robolectric. Each test turns off onboarding,
 * opens the editor on the add-media fragment, opens its bottom picker and feeds it files, then
 * reads the latest alert dialog and the activity's media list. The limits come from Firebase
 * Remote Config defaults: the first test installs small ones, and the second keeps the app's own.
 * After each test the defaults are reset and the media utilities' cached directory is cleared, so
 * the next test's application starts fresh.
 */
package de.obvovan.focus.regio.ugc.add_media

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.PicassoProvider
import de.obvovan.focus.R
import de.obvovan.focus.regio.ugc.UgcConfiguration
import de.obvovan.focus.regio.ugc.UgcMainActivity
import de.obvovan.focus.regio.ugc.media_info.UgcMediaUtils
import de.obvovan.focus.user.register_login.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The media count rules of the add-media screen, through its add button and its picker. */
@RunWith(AndroidJUnit4::class)
class UgcMediaCountTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * At most 2 items, 1 video and 5 MB per image, with the refusal messages the assertions look
     * for.
     */
    private val limits = mapOf<String, Any>(
        "ugc_max_item_count" to 2, "ugc_max_video_count" to 1, "ugc_max_image_size_mb" to 5,
        "ugc_too_many_media_items" to "Höchstens zwei Medien", "ugc_too_many_videos" to "Höchstens ein Video"
    )

    @After
    fun resetProcessState() {
        // The remote config is one instance for the whole run: back to the app's in-app defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        // Also runs after each test, so no test's deleted directory stays cached.
        forgetUgcCacheDir()
    }

    /**
     * UgcMediaUtils keeps the first cache dir it resolves for the whole process; each test's
     * application has its own, deleted after the test.
     */
    @Before
    fun forgetUgcCacheDir() {
        // Setting the static field to null makes the next lookup resolve the current application's
        // directory.
        UgcMediaUtils::class.java.getDeclaredField("cacheDir").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun aSecondVideoAndAThirdItemAreRefusedAnImageBelowTheLimitIsImported() {
        // Registers Picasso's provider by hand so Picasso in the editor has its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "de.obvovan.focus.com.squareup.picasso")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(limits)
        // With onboarding marked as shown, the editor starts on the add-media fragment, which is
        // cast below.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.pref_ugc_onboarding_shown), true).commit()
        val activity = Robolectric.buildActivity(UgcMainActivity::class.java).setup().get()
        val addMedia = activity.supportFragmentManager.findFragmentById(R.id.ugc_main_replaceable_view) as UgcAddMediaFragment

        // One video already taken: the picker opens, but neither its video camera nor a video from
        // the strip gets a second one.
        val clip = folder.newFile("clip.mp4").apply { writeBytes(ByteArray(64)) }
        // One video is already in the list, so the video limit of 1 is reached while the item
        // limit of 2 is not.
        activity.mediaInfos.add(UgcMediaUtils.getVideoInfo(app, 1, Uri.fromFile(clip), 1)!!)
        addMedia.onAddContentClicked()
        // Lets the picker's dialog fragment be added before it is looked up.
        idle()
        val picker = activity.supportFragmentManager.fragments
            .filterIsInstance<UgcAddMediaBottomDialogFragmentMediaPreviewStrip>().single()
        picker.onClickAddVideoFromCamera()
        assertEquals("Höchstens ein Video", latestDialogMessage())
        picker.onClickMediaPreviewStrip(Uri.fromFile(folder.newFile("other.mp4")))
        idle()
        // A video from the strip is refused with the same message, and the list keeps its one
        // entry.
        assertEquals("Höchstens ein Video", latestDialogMessage())
        assertEquals(1, activity.mediaInfos.size)

        // An image below the item limit goes through the import into the article.
        addMedia.onAddContentClicked()
        idle()
        val picture = folder.newFile("picture.png").apply {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366AA.toInt()) }
                .compress(Bitmap.CompressFormat.PNG, 100, outputStream())
        }
        activity.supportFragmentManager.fragments
            .filterIsInstance<UgcAddMediaBottomDialogFragmentMediaPreviewStrip>().single()
            .onClickMediaPreviewStrip(Uri.fromFile(picture))
        // The import runs off the main thread; this second item brings the list to the item limit
        // of 2.
        waitFor { activity.mediaInfos.size == 2 }

        // At the item limit the add button says so and opens no picker.
        addMedia.onAddContentClicked()
        idle()
        assertEquals("Höchstens zwei Medien", latestDialogMessage())
        // No picker fragment may be open once the limit is reached.
        assertTrue(activity.supportFragmentManager.fragments.none { it is UgcAddMediaBottomDialogFragmentMediaPreviewStrip })
    }

    @Test
    fun aVideoThatReportsNoDurationIsRefusedAsTooShort() {
        // No limits are installed here, so the app's in-app defaults apply.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "de.obvovan.focus.com.squareup.picasso")
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.pref_ugc_onboarding_shown), true).commit()
        val activity = Robolectric.buildActivity(UgcMainActivity::class.java).setup().get()
        (activity.supportFragmentManager.findFragmentById(R.id.ugc_main_replaceable_view) as UgcAddMediaFragment).onAddContentClicked()
        idle()
        // The zero-byte clip reports no duration, so the minimum-duration check is expected to
        // refuse it.
        activity.supportFragmentManager.fragments
            .filterIsInstance<UgcAddMediaBottomDialogFragmentMediaPreviewStrip>().single()
            .onClickMediaPreviewStrip(Uri.fromFile(folder.newFile("clip.mp4").apply { writeBytes(ByteArray(64)) }))
        // The refusal dialog appears after an asynchronous check, so the test waits for it.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(UgcConfiguration().belowMinVideoDurationMessage, latestDialogMessage())
        assertEquals(0, activity.mediaInfos.size)
    }

    /**
     * Assumes the latest dialog is an AlertDialog; the cast throws otherwise.
     */
    private fun latestDialogMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
