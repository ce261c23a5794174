/*
 * Exercises the Cast integration through the CastContext that CastUtils hands out. A session is
 * started directly on its SessionManager and a video is loaded through the session's remote media
 * client. ExpandedControlsActivity must then show and control that video, and ending the cast must
 * clear the session state.
 */
package de.obvovan.focus.cast

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import de.obvovan.focus.R
import de.obvovan.focus.video.article.player.state.VideoStateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CastTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Runs before each test and puts a Google Play services package on the shadow package manager.
     */
    @Before
    fun installPlayServices() {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
    }

    @Test
    fun aHandedOverDeviceCarriesTheVideoAndItsControls() {
        val castContext = CastUtils.getCastContext(context)
        assertNotNull(castContext)
        assertEquals("CC1AD845", castContext!!.castOptions.receiverApplicationId)
        // A fresh CastUtils is built for each check, so every check reads the current session
        // state.
        assertFalse("no device until one is handed over", CastUtils(context).isPlaybackRemote)

        val session = castContext.sessionManager.startSession(CastDevice("tv-1", "Wohnzimmer"))
        assertTrue(CastUtils(context).isPlaybackRemote)
        assertEquals("Wohnzimmer", CastUtils.getCastDeviceName(context))

        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply { putString(MediaMetadata.KEY_TITLE, "Gipfel in Rom") }
        // The video loads with autoplay on at position 0, so the controls first offer a pause.
        session.remoteMediaClient!!.load(MediaInfo.Builder("http://127.0.0.1/video.mp4").setMetadata(metadata).build(), true, 0)

        val controls = Robolectric.buildActivity(ExpandedControlsActivity::class.java).setup().get()
        // Idling runs the posted UI updates before the title and button are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Gipfel in Rom", controls.findViewById<TextView>(R.id.expanded_controls_title)!!.text.toString())
        val playPause = controls.findViewById<Button>(R.id.expanded_controls_play_pause)!!
        assertEquals(context.getString(R.string.cast_controls_pause), playPause.text.toString())
        playPause.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the click the remote client no longer plays and the button offers play again.
        assertFalse(session.remoteMediaClient!!.isPlaying)
        assertEquals(context.getString(R.string.cast_controls_play), playPause.text.toString())

        // Stopping the cast ends the session, clears the device name and closes the controls
        // screen.
        controls.findViewById<Button>(R.id.expanded_controls_stop_casting)!!.performClick()
        assertFalse(CastUtils(context).isPlaybackRemote)
        assertNull(CastUtils.getCastDeviceName(context))
        assertTrue(controls.isFinishing)
    }

    @Test
    fun theRouteButtonRefusesWhileAnAdPlays() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // A freshly built VideoStateManager must count as an ad playing: the click shows the
        // during-ad toast and showDialog refuses.
        val button = CastRouteButton(activity, VideoStateManager(), "http://127.0.0.1/video")
        button.performClick()
        assertEquals(context.getString(R.string.on_cast_click_during_ad), ShadowToast.getTextOfLatestToast())
        assertFalse(button.showDialog())
    }
}
