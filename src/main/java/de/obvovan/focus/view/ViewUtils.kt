package de.obvovan.focus.view

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts dp and sp to pixels with the display metrics of the system resources.
 */
object ViewUtils {

    @JvmStatic
    fun calcPixelsFromDp(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()

    @JvmStatic
    fun calcPixelsFromSp(sp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics).toInt()
}

fun Int.calcPixelsFromDp(): Int = ViewUtils.calcPixelsFromDp(this)
