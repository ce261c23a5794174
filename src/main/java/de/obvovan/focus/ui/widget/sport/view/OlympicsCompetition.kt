/*
 * Shows a competition header and, below it, a medals table that an external script renders inside
 * a WebView. The expanded flag picks one of two presets, which set the row count, text zoom,
 * initial scale and box height. The WebView settings are reapplied on every recomposition. The
 * HTML page is rebuilt and reloaded only when a different preset replaces the current one.
 */
package de.obvovan.focus.ui.widget.sport.view

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.common.rippleClickable
import de.obvovan.focus.ui.widget.sport.model.SportLiveUiModel

/**
 * Tapping the header reports the competition type through onCompetitionClick, and the WebView
 * below gets no click handler here.
 */
@Composable
fun OlympicsCompetition(
    dataModel: SportLiveUiModel.OlympicGamesCompetitionUiModel,
    expanded: Boolean,
    onCompetitionClick: (CompetitionType) -> Unit
) {
    // The page background is a CSS hex color that follows the app theme: dark grey in dark mode
    // and white otherwise.
    val backgroundColor = if (AppThemeProvider.isAppInDarkMode()) "#333333" else "#ffffff"
    // The expanded preset shows eight rows with a 100% text zoom and an initial scale of 230 in
    // the taller box.
    val uiConfig = if (expanded) {
        OlympicsWebViewUiConfiguration(
            itemsNumber = 8,
            fontSize = 100,
            initialScale = 230,
            boxHeight = extendedBoxCardHeight,
            backgroundColor = backgroundColor
        )
    } else {
        // The collapsed preset shows three rows with a 145% text zoom and an initial scale of 140,
        // in the small card height plus 12dp.
        OlympicsWebViewUiConfiguration(
            itemsNumber = 3,
            fontSize = 145,
            initialScale = 140,
            boxHeight = smallBoxCardHeight + collapsedSurplusPadding,
            backgroundColor = backgroundColor
        )
    }
    val context = LocalContext.current
    // Keyed on context, so the same WebView instance survives recompositions, and a new context
    // creates a new WebView.
    val webView = remember(context) { WebView(context) }
    // These setters run on every recomposition, so scale and zoom follow the current preset even
    // when the page is not reloaded.
    webView.setInitialScale(uiConfig.initialScale)
    webView.settings.textZoom = uiConfig.fontSize
    webView.isVerticalScrollBarEnabled = false
    webView.isHorizontalScrollBarEnabled = false
    // The embed script fills the placeholder div, so the table stays empty without JavaScript.
    webView.settings.javaScriptEnabled = true
    webView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The remembered lambda keeps its identity until dataModel or the callback changes.
        val onClick = remember(dataModel, onCompetitionClick) {
            { onCompetitionClick(dataModel.competitionType) }
        }
        CompetitionDescription(
            Modifier.padding(horizontal = contentCardPadding).rippleClickable(onClick),
            dataModel.competitionType.iconResId,
            stringResource(dataModel.descriptionResId)
        )

        // The page loads in update, which reruns only when uiConfig changes.
        // data-max-rank limits the table to itemsNumber rows.
        AndroidView(
            factory = { webView },
            update = remember(webView, uiConfig) { { _: WebView ->
                webView.loadDataWithBaseURL(
                    null, """
                        <html>
                        <body style="background-color:${uiConfig.backgroundColor};">
                            <div data-max-rank="${uiConfig.itemsNumber}" data-widget-header='false' data-path-css='https://static.example/sport-live/medals-table.css' data-app='dpa-sportslive' data-embed-type='iframe-dyn' data-competition-id='oly_so' data-language='de' data-standalone='medalsTable' data-customer='your-customer-id' data-src="https://embed.dpa-sportslive.com/customers/olympics/aws/2024/dpa-shop/html/index.html" data-path='https://embed.dpa-sportslive.com/oly_so/'></div>
                            <script type='text/javascript' src='https://core.dpa-infocom.net/js/dpa.js'></script>
                        </body>
                        </html>

                    """.trimIndent(), "text/html; charset=utf-8", "UTF-8", null
                )
                webView
            } },
            modifier = Modifier
                .fillMaxWidth()
                .height(uiConfig.boxHeight)
                .padding(horizontal = horizontalViewPadding)
        )
    }
}

/**
 * Only the WebView box uses this inset, while the header uses contentCardPadding.
 */
private val horizontalViewPadding = 12.dp
/**
 * Only the collapsed box adds this height.
 */
private val collapsedSurplusPadding = 12.dp
