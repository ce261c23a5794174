/*
 * Follows a live video teaser from its intent to a playing stream. The teaser gets its stream URL
 * by reflection, and the app's start-up provider is set up by hand. The activity is then built
 * from the teaser's intent and the main looper is idled. The player is read from the activity's
 * PlayerViewModel and must carry the teaser's URL, be set to play when ready, and be the one
 * attached to the layout's PlayerView.
 */
package de.obvovan.focus.livevideo

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ui.PlayerView
import de.obvovan.focus.R
import de.obvovan.focus.teaser.model.LiveVideoTeaserEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveVideoActivityTest {

    @Test
    fun aLiveTeaserStartsItsStreamInThePlayer() {
        val streamUrl = "http://127.0.0.1:9/live/master.m3u8"
        // the feed's "video_streaming_url"
        val teaser = LiveVideoTeaserEntity().apply {
            // Writes the private field directly by its declared name, so the teaser carries this
            // URL without parsing a feed.
            LiveVideoTeaserEntity::class.java.getDeclaredField("videoStreamingUrl").apply { isAccessible = true }.set(this, streamUrl)
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Android creates the manifest's start-up provider with the process; Robolectric leaves it to the test
        Robolectric.setupContentProvider(InitializationProvider::class.java, "de.obvovan.focus.androidx-startup")
        // The intent is expected to name LiveVideoActivity as its component, which is what the
        // next line asserts.
        val intent = teaser.getIntent(context)
        assertEquals(LiveVideoActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(LiveVideoActivity::class.java, intent).setup()
        // Runs the work posted during setup, so the player exists before the view model is read.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()

        // A ViewModelProvider on the activity returns the instance scoped to that activity, so
        // this is the same view model the activity uses.
        val player = ViewModelProvider(activity)[PlayerViewModel::class.java].player.value
        assertNotNull("the player is set up while the app is in the foreground", player)
        assertEquals(streamUrl, player!!.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player.playWhenReady)
        assertSame(player, activity.findViewById<PlayerView>(R.id.playerView)!!.player)

        // Takes the activity through its remaining lifecycle, so it does not outlive the test.
        controller.pause().stop().destroy()
    }
}
