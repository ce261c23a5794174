package de.obvovan.focus.ext

import java.util.Locale

/**
 * The number with two decimals and a point, whatever the device's language: 52.5167 gives "52.52".
 */
fun Double.format2DigitsDoubleToUsString(): String = String.format(Locale.US, "%.2f", this)
