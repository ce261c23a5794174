package de.obvovan.focus.util

import android.app.Activity
import android.content.Context

/**
 * Window size classes of the current window, from its size in dp (as the Material window size
 * classes define them): wide from 600dp width; height COMPACT below 480dp, MEDIUM below 900dp,
 * else EXPANDED.
 */
fun Context.isWideWindow(): Boolean = resources.configuration.screenWidthDp >= 600

/** Whether the window of the context's screen is at least 728dp wide (room for a leaderboard ad). */
fun hasWindowWidth728DpOrMore(context: Context): Boolean = context.resources.configuration.screenWidthDp >= 728

fun Activity.getWindowHeightClass(): String {
    val heightDp = resources.configuration.screenHeightDp
    return when {
        heightDp < 480 -> "COMPACT"
        heightDp < 900 -> "MEDIUM"
        else -> "EXPANDED"
    }
}
