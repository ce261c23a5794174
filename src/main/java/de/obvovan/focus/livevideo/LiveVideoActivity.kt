/*
 * Shows a live stream in a dark full-screen window. onCreate hides the system bars, reads the
 * LiveVideoData that createIntent put into the intent, and places a PlayerFragment for it in the
 * content area.
 */
package de.obvovan.focus.livevideo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat

/**
 * Plays a live stream full screen on black ([PlayerFragment]); opened from a live video teaser.
 */
class LiveVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.darkenBackground()
        window.hideStatusBar()
        window.hideNavigationBar()
        window.disableAutoShowNavBar()

        val liveVideoData = IntentCompat.getParcelableExtra(intent, EXTRA_LIVE_VIDEO_DATA, LiveVideoData::class.java)
        // Without stream data there is nothing to play, so the activity closes at once.
        if (liveVideoData == null) {
            finish()
            return
        }
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PlayerFragment.newInstance(liveVideoData))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_LIVE_VIDEO_DATA = "de.obvovan.focus.extra.LIVE_VIDEO_DATA"

        @JvmStatic
        fun createIntent(context: Context, liveVideoData: LiveVideoData): Intent =
            Intent(context, LiveVideoActivity::class.java).putExtra(EXTRA_LIVE_VIDEO_DATA, liveVideoData)
    }
}
