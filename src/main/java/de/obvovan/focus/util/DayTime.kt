package de.obvovan.focus.util

import androidx.annotation.StringRes
import de.obvovan.focus.R
import java.util.Calendar

/**
 * The parts of the day by the device's clock: morning 5-10, day 11-17, evening 18-21, night
 * 22-4 (full hours).
 */
private fun currentHour(): Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

fun isMorningTime(): Boolean = currentHour() in 5..10

fun isDayTime(): Boolean = currentHour() in 11..17

fun isEveningTime(): Boolean = currentHour() in 18..21

fun isNightTime(): Boolean = currentHour() >= 22 || currentHour() < 5

/**
 * The greeting for the part of the day.
 */
@get:StringRes
val welcomeUserMessage: Int
    get() = when {
        isMorningTime() -> R.string.welcome_user_morning
        isDayTime() -> R.string.welcome_user_day
        isEveningTime() -> R.string.welcome_user_evening
        else -> R.string.welcome_user_night
    }
