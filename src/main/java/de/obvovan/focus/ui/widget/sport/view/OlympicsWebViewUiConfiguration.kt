/*
 * Holds the sizing and color values that one WebView layout preset needs.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.unit.Dp

data class OlympicsWebViewUiConfiguration(val itemsNumber: Int, val fontSize: Int, val initialScale: Int, val boxHeight: Dp, val backgroundColor: String)
