/*
 * Renders an accordion widget item's external HTML, script and theme style inside a Compose-hosted
 * web view, and grows the view's height as the page reports its content height. handleItem must be
 * called before Content first composes, because Content reads the lateinit item. The web view is
 * set up and loaded in onPageStarted. onPageFinished then hooks accordion change events, so later
 * height changes flow back through the JavaScript bridge into a state that drives the Box height.
 */
package de.obvovan.focus.advertising.outbrain.article_widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import de.obvovan.focus.R
import de.obvovan.focus.article.model.AccordionWidgetItem
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.common.ComposeWebView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Acts as its own LifecycleOwner backed by lifecycleRegistry, so the hosted composition has a
 * lifecycle to refer to.
 */
class ArticleAccordionWidgetView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AbstractComposeView(context, attrs, defStyleAttr),
    LifecycleOwner {

    private lateinit var item: AccordionWidgetItem

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Only stores the item; reading item in Content before this call throws
     * UninitializedPropertyAccessException.
     */
    fun handleItem(item: AccordionWidgetItem) {
        this.item = item
    }

    /**
     * Recomposes whenever the height state changes, which resizes the Box; the web view callbacks
     * below are the only places that write that state.
     */
    @Composable
    override fun Content() {
        val backgroundColorDark = Color(0xFF1C1D1D)
        val backgroundColorLight = Color(0xFFFAFAFA)
        // The theme is read on every composition, and the chosen color goes into HtmlPageData
        // rather than onto the Box.
        val backgroundColor = if(AppThemeProvider.isAppInDarkMode())backgroundColorDark else backgroundColorLight

        // Dark mode picks styleDark, otherwise styleLight; script and markup are the same for both
        // themes.
        val style = if(AppThemeProvider.isAppInDarkMode()) item.external.styleDark else item.external.styleLight
        val js = item.external.js
        val html = item.external.html
        // Its completeHtml is the document loaded into the web view in onPageStarted.
        val ayzHtmlData = HtmlPageData(styleTag = style, js = js, html = html, backgroundColor = backgroundColor)

        val horizontalPadding = dimensionResource(id = R.dimen.view_article_text_padding_sides)
        MaterialTheme {
            // Starts at 0, so before any measurement the Box is 48.dp tall. Page heights are
            // treated as dp, so a reported 400 gives a Box of 448.dp.
            val height = remember {
                mutableIntStateOf(0)
            }

            // Vertical padding of 32.dp plus 16.dp comes out of that height. At 448.dp the web
            // view gets 400.dp.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp + height.intValue.dp)
                    .padding(horizontal = horizontalPadding, vertical = 0.dp)
                    .padding(
                        start = 0.dp,
                        top = 32.dp,
                        end = 0.dp,
                        bottom = 16.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Link clicks go to IntentUtils, and the callback always returns true. In
                // onPageFinished a script adds a change listener to every .dncd-acco element. 200
                // ms after a toggle, that listener reports document.documentElement.offsetHeight
                // through JavaScriptBridge, while the first height comes from view.contentHeight
                // instead.
                ComposeWebView(
                    onOpenExternalLink = { url ->
                        IntentUtils.openInAppIfPossible(context, url.toString())
                        true
                    },
                    onPageStarted = { view ->
                        // Initializing the web view here
                        view.settings.javaScriptEnabled = true

                        // Registers the interface that receives height updates from the page's scripts under the name
                        // "JavaScriptBridge"
                        view.addJavascriptInterface(JavaScriptInterface { contentHeight: Int ->
                            MainScope().launch {
                                // JavaScript interface calls arrive on a background thread, so
                                // this state write is posted to the main thread through MainScope.
                                // A reported 600 makes the Box 648.dp tall.
                                height.intValue = contentHeight
                            }
                        }, "JavaScriptBridge")
                        view.loadDataWithBaseURL(
                            null,
                            ayzHtmlData.completeHtml,
                            "text/html",
                            "UTF-8",
                            null
                        )
                    },
                    onPageFinished = { _, view ->
                        // See initializing the webView in 'onPageStarted'.
                        view.evaluateJavascript(
                            "javascript:(function() { var accordions = document.querySelectorAll('.dncd-acco'); accordions.forEach(function(accordion) {     accordion.addEventListener('change', function() {            setTimeout(() => {             window.JavaScriptBridge.onContentHeightChanged(document.documentElement.offsetHeight);        }, 200);    }); }); })()",
                            null
                        )

                        // Initially setting this up. Afterward the 'JavaScriptBridge' does that
                        height.intValue = view.contentHeight
                    }
                )
            }
        }
    }
}
