package de.obvovan.focus.video.article

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.infonline.lib.IOLSession
import de.infonline.lib.IOLSessionType
import de.obvovan.focus.R
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter
import de.obvovan.focus.standin.StandInServer
import de.obvovan.focus.teaser.TeaserIntent
import de.obvovan.focus.video.article.grid.VideoGridView
import de.obvovan.focus.video.article.layout.VideoArticleLayoutManagerFragment
import de.obvovan.focus.video.article.player.VideoPlayerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowVideoView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoArticleActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: StandInServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        // The server starts before any file is written, because its url has to be written into the
        // JSON links.
        server = StandInServer(folder.root).start()
        val u = server.url
        // Builds a videoteaser whose links all point at the server under video/. For example,
        // video(1, "eins") has the headline "Video eins" and the SD stream "$u/video/eins-sd.mp4".
        // Its credit "dpa" is the author the first test expects in the info message.
        fun video(id: Int, name: String) =
            """{"type":"videoteaser","id":$id,"url":"$u/video/$name.json","headline":"Video $name","overhead":"Politik",
               "image":{"url":"$u/video/$name.jpg"},
               "video_hd_url":"$u/video/$name.mp4","video_sd_url":"$u/video/$name-sd.mp4","duration":30,"credit":"dpa"}"""
        // The video folder has to exist first, because newFile("video/gipfel.json") creates only
        // the file and not its parent folder.
        folder.newFolder("video")
        // The article's own media is video 4711, and its related list holds three videos. The
        // end-grid test expects the first two of these.
        folder.newFile("video/gipfel.json").writeText(
            """{"id":"4711","url":"$u/video/gipfel.json","headline":"Gipfel in Rom","overhead":"Politik","ressort":"politik",
               "video_article":true,"tracking":{"ivwSzmContent":"video"},"media":${video(4711, "gipfel")},
               "related":{"title":"Mehr Videos","items":[${video(1, "eins")},${video(2, "zwei")},${video(3, "drei")}]}}""")
        // the ad service stand-in answers every preroll request with an error
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>(
            "ad_settings_globally_enabled" to true, "ad_settings_ima_enabled" to true))
    }

    /**
     * Stops the server after each test so that the next test's server starts from a new folder.
     */
    @After
    fun stopServer() = server.stop()

    /**
     * Polls up to 100 rounds. Each round idles the main looper and returns as soon as the player
     * has a video URL. Otherwise it sleeps 20 ms of real time so that background loading can reach
     * the server, then advances the fake clock by 100 ms. After every round is used (about 2 s
     * real, 10 s fake) it returns the controller anyway, and the caller's assertions fail.
     */
    private fun open(article: String = "gipfel"): ActivityController<VideoArticleActivity> {
        val intent = TeaserIntent.createVideoArticleIntent(context, "${server.url}/video/$article.json")
        val controller = Robolectric.buildActivity(VideoArticleActivity::class.java, intent).setup()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // The safe call is needed because the player fragment may not be in its container yet.
            if (playerFragment(controller.get())?.getVideoUrl() != null) return controller
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return controller
    }

    /**
     * Yields null, rather than throwing, while no VideoPlayerFragment sits in the container.
     */
    private fun playerFragment(activity: VideoArticleActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.video_player_fragment_container) as? VideoPlayerFragment

    /**
     * This is a hard cast, so it throws when no fragment carries the tag.
     */
    private fun layoutManager(activity: VideoArticleActivity) =
        activity.supportFragmentManager.findFragmentByTag(VideoArticleLayoutManagerFragment.FRAGMENT_TAG) as VideoArticleLayoutManagerFragment

    @Test
    fun aVideoTeaserOpensTheArticleAndThePrerollFailsSoTheContentPlays() {
        val activity = open().get()
        val player = playerFragment(activity)!!
        // The expected URL is the SD file, not the HD one, as the assertion message puts it for a
        // metered network.
        assertEquals("the SD stream on a metered network", "${server.url}/video/gipfel-sd.mp4", player.getVideoUrl())
        // The content state is reached here only because the preroll request got an error.
        assertTrue(player.videoStateManager.isInContentState)

        val left = activity.findViewById<RecyclerView>(R.id.video_main_left_recycler_view)!!.adapter as ItemRecyclerAdapter
        assertTrue(left.getItem(0) is VideoArticleView.Item)
        // Of the three related videos, two go to the end grid, so the list holds the article item
        // plus the one related teaser left over.
        assertEquals("the teasers beside the two of the end grid", 2, left.itemCount)
        assertEquals("Gipfel in Rom", activity.supportActionBar!!.title.toString())
        // The category "video" comes from tracking.ivwSzmContent in the article JSON.
        assertEquals("the page view's IVW impression", "video", IOLSession.getSessionForType(IOLSessionType.SZM).loggedEvents.last().category)

        // Two seconds of fake time pass so that the message shown after the preroll is in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val message = activity.findViewById<View>(R.id.video_info_message_container)!!.let { (it as android.view.ViewGroup).getChildAt(0) as TextView }
        assertEquals("after the preroll the message names the video's author", "dpa", message.text.toString())
    }

    @Test
    fun aHandedOverCastDeviceTakesOverThePlayingVideo() {
        // Registers a package under the Play services name before the activity opens, so a check
        // for it finds it.
        shadowOf(context.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.google.android.gms" })
        // Robolectric sets up the platform's media router (under the route discovery) only once it is asked for
        context.getSystemService(Context.MEDIA_ROUTER_SERVICE)
        val activity = open().get()
        // Starts a session for a made-up device. The 600 ms that follow let the activity hand its
        // video over to it.
        val session = com.google.android.gms.cast.framework.CastContext.getSharedInstance(context)
            .sessionManager.startSession(com.google.android.gms.cast.CastDevice("tv-1", "Wohnzimmer"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        val remote = session.remoteMediaClient!!
        // The cast item is the same SD URL the local player chose, and its title is the media
        // headline "Video gipfel".
        assertEquals("${server.url}/video/gipfel-sd.mp4", remote.currentItem!!.media.contentId)
        assertEquals("Video gipfel", remote.mediaInfo!!.metadata.getString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cast_overlay)!!.visibility)
        assertEquals(de.obvovan.focus.cast.ExpandedControlsActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        // Stops the remote media and ends the session, because CastContext is a shared instance
        // that would otherwise carry the session into later tests.
        session.remoteMediaClient!!.stop()
        com.google.android.gms.cast.framework.CastContext.getSharedInstance(context).sessionManager.endCurrentSession(true)
    }

    @Test
    fun theEndOfTheVideoShowsTwoRelatedVideos() {
        val activity = open().get()
        val videoView = activity.findViewById<View>(R.id.videoContainer_video_view) as android.widget.VideoView
        (shadowOf(videoView) as ShadowVideoView).onCompletionListener.onCompletion(null)
        shadowOf(Looper.getMainLooper()).idle()

        val grid = activity.findViewById<VideoGridView>(R.id.video_grid)!!
        assertEquals(View.VISIBLE, grid.visibility)
        fun headline(tile: Int) = grid.findViewById<View>(tile)!!.findViewById<TextView>(R.id.videoHeadline)!!.text.toString()
        // The two tiles show the first two related videos in their JSON order.
        assertEquals("Video eins", headline(R.id.videoGridItemView1))
        assertEquals("Video zwei", headline(R.id.videoGridItemView2))
    }

    @Test
    fun fullScreenOnAPhoneTurnsToLandscapeAndHidesEverythingButThePlayer() {
        val controller = open()
        val activity = controller.get()
        // Sends the full-screen button's action by its string over the local broadcast manager, as
        // a click on the button would.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("de.obvovan.focus.extra.ACTION_VIDEO_FULL_SCREEN_BUTTON_CLICKED"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)

        // The orientation request alone changes nothing in Robolectric. Switching the qualifiers
        // to landscape and handing the new configuration to the controller acts as the rotation,
        // and the full-screen layout is checked only after it.
        org.robolectric.RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(activity.resources.configuration)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(layoutManager(activity).isFullScreen)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.video_main_left_recycler_view)!!.visibility)
        assertFalse(activity.supportActionBar!!.isShowing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xlarge-land")
    fun aLongPrerollNoticeShowsWholeBesideTheTeasersOfATablet() {
        val notice = "Gleich geht es los: Vor dem Video zeigen wir Ihnen eine kurze Werbung, mit der wir unseren Journalismus finanzieren."
        // Only the notice is set here; the ad defaults from startServer stay in place.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("pre_roll_message" to notice))
        // The finally block resets the notice so it does not carry into other tests, since the
        // remote config instance is shared.
        try {
            val u = server.url
            // This article has no credit and no related list.
            folder.newFile("video/ohne.json").writeText(
                """{"id":"4712","url":"$u/video/ohne.json","headline":"Ohne Autor","overhead":"Politik","ressort":"politik",
                   "video_article":true,"tracking":{"ivwSzmContent":"video"},
                   "media":{"type":"videoteaser","id":4712,"url":"$u/video/ohne.json","headline":"Video ohne","overhead":"Politik",
                            "image":{"url":"$u/video/ohne.jpg"},"video_hd_url":"$u/video/ohne.mp4","video_sd_url":"$u/video/ohne-sd.mp4","duration":30}}""")
            val activity = open("ohne").get()
            // what the player does when the preroll starts
            activity.showPreRollMessage()
            // One second of fake time lets the message open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

            val message = (activity.findViewById<View>(R.id.video_info_message_container) as android.view.ViewGroup).getChildAt(0) as TextView
            assertEquals(notice, message.text.toString())
            // The native graphics mode set on this test measures the text, which both this line
            // count and the height check rely on.
            assertTrue("the notice wraps in the player's column", message.layout.lineCount > 1)
            // The message is at least as tall as its text layout plus its padding, so no line is
            // cut off.
            assertTrue("all its lines fit the opened message",
                message.height >= message.layout.height + message.totalPaddingTop + message.totalPaddingBottom)
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("pre_roll_message" to ""))
        }
    }

    @Test
    fun aPhoneInFullScreenLaidFlatStaysInLandscape() {
        // The accelerometer is registered before the activity opens, so the activity's sensor
        // manager already has it when the activity asks for it.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager).addSensor(accelerometer)
        val activity = open().get()
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("de.obvovan.focus.extra.ACTION_VIDEO_FULL_SCREEN_BUTTON_CLICKED"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)

        val sensors = shadowOf(activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        // the user turns the phone on its side, then lays it down on the table
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(9.81f, 0f, 0f)).build())
        // Gravity along the z axis means the phone lies flat. The requested orientation stays
        // sensor landscape rather than following this reading.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.81f)).build())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    fun aTabletInLandscapeSplitsPlayerAndTeasersAndGoesFullScreenInPlace() {
        val activity = open().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.left_right_separator)!!.visibility)
        assertFalse(layoutManager(activity).isFullScreen)

        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("de.obvovan.focus.extra.ACTION_VIDEO_FULL_SCREEN_BUTTON_CLICKED"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(layoutManager(activity).isFullScreen)
        assertEquals("no forced rotation on a tablet", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.left_right_separator)!!.visibility)
    }
}
