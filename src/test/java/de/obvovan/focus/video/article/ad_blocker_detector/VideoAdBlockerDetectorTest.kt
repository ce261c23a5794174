package de.obvovan.focus.video.article.ad_blocker_detector

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoAdBlockerDetectorTest {

    /**
     * The hosts file is shared through AdBlockerDetector, so the original is kept here and put
     * back in tearDown.
     */
    private val originalHostsFile = AdBlockerDetector.hostsFile
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>(
            "video_ad_blocker_detector_enabled" to true,
            "video_ad_blocker_check_delay_millis" to 3000,
            "video_ad_blocker_detector_result_cache_millis" to 0,
            "video_ad_blocker_detector_dialog_message" to "Bitte Werbeblocker abschalten"))
        AdBlockerDetector.hostsFile = File.createTempFile("hosts", "").apply {
            writeText("127.0.0.1 localhost\n0.0.0.0 pubads.g.doubleclick.net\n")
        }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        AdBlockerDetector.hostsFile = originalHostsFile
    }

    private fun warningDialog() = activity.supportFragmentManager.fragments
        .firstOrNull { it is VideoAdBlockerDetector.AdBlockerWarningDialogFragment }

    /**
     * Advances the fake clock past the 3000 ms delay, then polls up to 50 times with 20 ms real
     * sleeps. It returns early once the dialog is there. It asserts nothing itself, so each caller
     * checks the outcome.
     */
    private fun runCheck(detector: VideoAdBlockerDetector) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000))
        repeat(50) {
            if (warningDialog() != null) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aHostsFileBlockingTheAdServerShowsTheWarningAfterTheDelay() {
        val detector = VideoAdBlockerDetector(activity)
        detector.startDelayedAdBlockerCheck()
        // 2000 ms is still short of the 3000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000))
        assertNull("not before the delay", warningDialog())

        // This adds another 3000 ms, so 5000 ms have passed in all, well past the delay.
        runCheck(detector)
        assertNotNull(warningDialog())
    }

    @Test
    fun aVideoUrlArrivingInTimeStopsTheCheck() {
        val detector = VideoAdBlockerDetector(activity)
        detector.startDelayedAdBlockerCheck()
        // Stopping right after starting means the delay never ends in a check, even with the full
        // time run off in runCheck.
        detector.stopDelayedAdBlockerCheck()
        runCheck(detector)
        assertNull(warningDialog())
    }
}
