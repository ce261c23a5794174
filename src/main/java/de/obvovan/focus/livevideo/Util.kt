/*
 * Holds extension helpers for video playback. One turns a URL string into an ExoPlayer media
 * source, chosen by the inferred stream type. The others switch a window or dialog between a
 * black, full-screen immersive display and normal system bars. Each hide and show helper forms a
 * mirror pair that sets or clears the same flag bits, leaving all other bits as they were.
 */
package de.obvovan.focus.livevideo

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

fun String.inferMediaSource(context: Context): MediaSource {
    // Each call builds a new data source factory; nothing is cached between calls.
    val dataSourceFactory =
        DefaultDataSourceFactory(context, Util.getUserAgent(context, "FOCUS online"))
    val uri = Uri.parse(this)

    // The type is inferred from the URI path, so a path ending in ".m3u8" gives HLS and ".mpd"
    // gives DASH, while an unrecognised one such as ".mp4" falls through to progressive.
    return when (Util.inferContentType(uri)) {
        C.TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
        C.TYPE_SS -> SsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
        C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
        else -> ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
    }
}

fun Window.darkenBackground() {
    // The black decor background fills any area the content does not cover, matching the black
    // system bars.
    decorView.background = ColorDrawable(Color.BLACK)
    navigationBarColor = Color.BLACK
    statusBarColor = Color.BLACK
}

fun Dialog.hideSystemUi() {
    // A dialog without a window is left unchanged, with no error.
    val w = window ?: return
    w.hideStatusBar()
    w.hideNavigationBar()
    // Combined with hidden navigation, the immersive flag keeps the bars hidden until the user
    // swipes from the edge, instead of showing them on any touch.
    w.disableAutoShowNavBar()
}

/**
 * Undoes hideSystemUi step for step.
 */
fun Dialog.showSystemUi() {
    val w = window ?: return
    w.showStatusBar()
    w.showNavigationBar()
    w.enableAutoShowNavBar()
}

fun Window.hideNavigationBar() {
    decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
}

fun Window.hideStatusBar() {
    // Assigning attributes again makes the window apply the changed flag; the same fullscreen
    // state is also set on the decor view.
    attributes = attributes.apply { flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN }
    decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN
}

fun Window.showNavigationBar() {
    // The AND with the inverted flag clears only that bit; for example, 0b110 with flag 0b010
    // gives 0b100.
    decorView.systemUiVisibility =
        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
}

fun Window.showStatusBar() {
    attributes = attributes.apply { flags = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv() }
    decorView.systemUiVisibility =
        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
}

fun Window.disableAutoShowNavBar() {
    decorView.systemUiVisibility =
        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE
}

fun Window.enableAutoShowNavBar() {
    // This clears immersive mode, so a touch can bring the navigation bar back again.
    decorView.systemUiVisibility =
        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_IMMERSIVE.inv()
}
