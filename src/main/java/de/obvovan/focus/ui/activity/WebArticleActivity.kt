/*
 * Reads an article url and an optional boolean flag from the launching intent. With no url, the
 * activity finishes before drawing anything; otherwise it shows WebArticleScreen inside FolTheme
 * and finishes on back. The companion builds such intents and starts the activity from any kind of
 * context.
 */
package de.obvovan.focus.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.ui.screen.webarticle.WebArticleScreen
import de.obvovan.focus.ui.theme.FolTheme

/**
 * Shows one article of the web site in a WebView (WebArticleScreen). The url comes in under
 * EXTRA_URL_KEY; the optional video-sound flag is left null when the caller gives none, so the
 * view model takes it from the article's details.
 */
@AndroidEntryPoint
class WebArticleActivity : Hilt_WebArticleActivity() {

    var url: String? = null
        private set
    var videoSoundEnabled: Boolean? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = intent.getStringExtra(EXTRA_URL_KEY)
        // hasExtra tells a missing flag from a stored false. getBooleanExtra alone returns its
        // default in both cases, so null would never reach the screen.
        videoSoundEnabled = if (intent.hasExtra(EXTRA_VIDEO_SOUND_ENABLED_KEY)) {
            intent.getBooleanExtra(EXTRA_VIDEO_SOUND_ENABLED_KEY, false)
        } else {
            null
        }
        // A local copy lets the null check smart-cast inside the setContent lambda, because the
        // var property itself cannot be smart-cast.
        val articleUrl = url
        if (articleUrl == null) {
            finish()
            return
        }
        setContent {
            FolTheme {
                WebArticleScreen(url = articleUrl, openInExternalBrowser = videoSoundEnabled, onBackClick = { finish() })
            }
        }
    }

    companion object {
        val EXTRA_URL_KEY = "de.obvovan.focus.extra.WEB_ARTICLE_URL"
        private const val EXTRA_VIDEO_SOUND_ENABLED_KEY = "de.obvovan.focus.extra.WEB_ARTICLE_VIDEO_SOUND_ENABLED"

        fun createIntent(context: Context, url: String, videoSoundEnabled: Boolean? = null): Intent =
            Intent(context, WebArticleActivity::class.java).apply {
                putExtra(EXTRA_URL_KEY, url)
                videoSoundEnabled?.let { putExtra(EXTRA_VIDEO_SOUND_ENABLED_KEY, it) }
            }

        fun openWebArticleActivity(context: Context, url: String, videoSoundEnabled: Boolean? = null) {
            val intent = createIntent(context, url, videoSoundEnabled)
            // A context that is not an activity, such as the application, can only start an
            // activity in a new task.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
