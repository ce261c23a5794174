package de.obvovan.focus.util

import android.content.Context
import android.content.pm.PackageInfo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

fun Context.getPackageInfo(): PackageInfo = packageManager.getPackageInfo(packageName, 0)

/**
 * Whole days from the first timestamp to the second (epoch milliseconds), rounded down.
 */
fun daysBetweenTwoTimestamp(fromMillis: Long, toMillis: Long): Long =
    TimeUnit.MILLISECONDS.toDays(toMillis - fromMillis)

fun retrieveDaysSinceAppInstallation(packageInfo: PackageInfo): Long =
    daysBetweenTwoTimestamp(packageInfo.firstInstallTime, System.currentTimeMillis())

/**
 * The date ("yyyy-MM-dd") and time ("HH:mm") of the sport data as one Date; null when the date is
 * missing or either part can't be read.
 */
fun dateFromTimeAndDateString(date: String?, time: String?): Date? {
    if (date.isNullOrBlank()) return null
    return try {
        if (time.isNullOrBlank()) {
            SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY).parse(date)
        } else {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.GERMANY).parse("$date $time")
        }
    } catch (e: ParseException) {
        null
    }
}
