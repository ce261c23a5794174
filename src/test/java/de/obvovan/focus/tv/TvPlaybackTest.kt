/*
 * Runs the TV path from a details screen to the player against a StandInServer that serves a
 * temporary folder. @Before writes the article JSON the details screen loads, with every URL built
 * from the server's own url. @After stops the server. The test opens TvDetailsActivity for one
 * teaser, waits for the play button and clicks it. It then builds TvPlaybackActivityOld from the
 * recorded intent and checks the video path, that playback runs and the duration.
 */
package de.obvovan.focus.tv

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.R
import de.obvovan.focus.standin.StandInServer
import de.obvovan.focus.teaser.model.VideoTeaserEntity
import de.obvovan.focus.tv.details.TvDetailsActivity
import de.obvovan.focus.tv.details.TvPlaylist
import de.obvovan.focus.tv.player.TvPlaybackActivityOld
import de.obvovan.focus.util.net.DataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TvPlaybackTest {

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: StandInServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        // The server is given the folder root, and the JSON below refers to files under it as
        // server.url plus their relative path.
        server = StandInServer(folder.root).start()
        val u = server.url
        folder.newFolder("video")
        // The details name the video's HD URL and a duration of 30, matching the 30000 ms the
        // metadata retriever is given later.
        folder.newFile("video/gipfel.json").writeText(
            """{"id":"7","url":"$u/video/gipfel.json","headline":"Gipfel in Rom","video_article":true,
               "media":{"type":"videoteaser","id":7,"url":"$u/video/gipfel.json","headline":"Gipfel in Rom",
               "video_hd_url":"$u/video/gipfel.mp4","duration":30}}""")
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aCardOfARowOpensItsDetailsWhosePlayButtonStartsTheTvPlayer() {
        // The teaser, parsed with the app's own Gson, carries only type, id, URL and headline; the
        // rest has to come from the server.
        val teaser = DataProvider.getGson().fromJson(
            """{"type":"videoteaser","id":7,"url":"${server.url}/video/gipfel.json","headline":"Gipfel in Rom"}""",
            VideoTeaserEntity::class.java)
        val detailsIntent = android.content.Intent(context, TvDetailsActivity::class.java)
            .putExtra(TvDetailsActivity.EXTRA_VIDEO_ID, "7")
            .putExtra(TvDetailsActivity.EXTRA_VIDEO_PLAYLIST, TvPlaylist(listOf(teaser), 0))
        val details = Robolectric.buildActivity(TvDetailsActivity::class.java, detailsIntent).setup().get()
        val play = details.findViewById<Button>(R.id.tv_details_play_button)!!
        // The button stays hidden until the details have loaded; each round drains the main looper
        // and sleeps 20 ms, for at most 100 rounds, about two seconds. return@repeat ends only the
        // current round, so once the button shows, the remaining rounds just drain the looper.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (play.visibility == View.VISIBLE) return@repeat
            Thread.sleep(20)
        }
        play.performClick()
        // The click only records the start; the player is built below from exactly this intent.
        val playbackIntent = shadowOf(details).nextStartedActivity
        assertEquals(TvPlaybackActivityOld::class.java.name, playbackIntent.component!!.className)

        // The shadow retriever answers only for registered data sources; this one is the video URL
        // with an empty header map, registered with 30000 ms.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("${server.url}/video/gipfel.mp4", HashMap<String, String>()),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        val player = Robolectric.buildActivity(TvPlaybackActivityOld::class.java, playbackIntent).setup().get()
        // Half a second of main-looper time lets the player prepare and start without a further
        // call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val videoView = player.findViewById<VideoView>(R.id.tv_player_video_view)!!
        assertEquals("${server.url}/video/gipfel.mp4", shadowOf(videoView).videoPath)
        assertTrue("the player starts on its own", videoView.isPlaying)
        assertEquals(30000, player.totalDuration)
    }
}
