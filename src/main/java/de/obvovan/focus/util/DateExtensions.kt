package de.obvovan.focus.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Day and month of the date, "24.12.".
 */
fun Date.formatDayMonth(): String = SimpleDateFormat("dd.MM.", Locale.GERMANY).format(this)

/**
 * The weekday in two letters, "Mo".
 */
fun Date.formatDayOfWeekTwoChars(): String = SimpleDateFormat("EEEE", Locale.GERMANY).format(this).take(2)
