package de.obvovan.focus.tracking

import android.content.Context
import android.content.res.Configuration
import de.obvovan.focus.resource.CustomDevices
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Values of the device and of dates in the form the tracking reports them.
 */
object TrackingUtils {

    private const val DATE_PATTERN = "yyyy-MM-dd"

    @JvmStatic
    fun getCurrentOrientation(context: Context): String =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"

    /**
     * "tablet" from a smallest width of 600 dp on, else "phone".
     */
    @JvmStatic
    fun getCurrentLayoutVariant(context: Context): String =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"

    @JvmStatic
    fun getCustomDevice(): CustomDevices = CustomDevices.getCustomDevice()

    /**
     * The day of a page's timestamp (milliseconds); null for a missing timestamp.
     */
    @JvmStatic
    fun getPageDate(timestamp: Long?): String? = timestamp?.takeIf { it > 0 }?.let { getFormattedDate(it) }

    /**
     * The day the session started, i.e. today.
     */
    @JvmStatic
    fun getSessionDate(): String = getFormattedDate(System.currentTimeMillis())

    @JvmStatic
    fun getFormattedDate(timeInMillis: Long): String =
        SimpleDateFormat(DATE_PATTERN, Locale.GERMANY).format(Date(timeInMillis))
}
