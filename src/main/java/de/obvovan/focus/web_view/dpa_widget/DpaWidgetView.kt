/*
 * Renders an embedded widget inside a card by loading a wrapper page in a WebView, with an
 * optional call-to-action button below it. showItem builds the wrapper URL from the configured
 * host and the widget's src, shows the progress bar, then configures the button. The WebView
 * listener then reveals the button and hides the progress bar once loading finishes, or swaps in
 * the error view on failure. The buttonShown and lastUrl fields carry state between showItem and
 * those callbacks.
 */
package de.obvovan.focus.web_view.dpa_widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import coil.target.Target

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.article.model.GenericButtonItem
import de.obvovan.focus.article.model.Outboundable.TargetTypes
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem
import de.obvovan.focus.overview.model.OutboundOnClickListener
import de.obvovan.focus.settings.geek.host.HostPreferenceConfig
import de.obvovan.focus.util.applyTeaserCardStyle
import de.obvovan.focus.view.LollipopFixedWebView
import de.obvovan.focus.view.ViewUtils

class DpaWidgetView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyle), RecyclerItemView<DpaWidgetView.Item> {

    private val webView: LollipopFixedWebView
    private val button: MaterialButton
    private val errorView: TextView
    private val progressBar: ProgressBar

    /**
     * Source most recently loaded. showItem compares against it to skip reloading the WebView when
     * the same src is bound again.
     */
    private var lastUrl = ""
    /**
     * Remembered so that onFinishedLoading reveals the button only after the page has loaded, not
     * while it is still loading.
     */
    private var buttonShown = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_overview_iframe, this, true)
        applyTeaserCardStyle()
        // The default teaser radius; setArticleRadius can replace it afterwards for cards inside
        // article text.
        setRadius(resources.getDimensionPixelSize(R.dimen.teaser_radius).toFloat())
        webView = requireViewById(R.id.web_view)
        button = requireViewById(R.id.button)
        errorView = requireViewById(R.id.error_view)
        progressBar = requireViewById(R.id.progress_bar)

        initWebViewListener()
    }

    private fun handleButton(item: GenericButtonItem?) {
        val targetUrl = item?.targetUrl
        // A button without a target URL is treated like no button: it stays hidden and the load
        // callback will not reveal it.
        if (item == null || targetUrl == null) {
            button.visibility = View.GONE
            buttonShown = false
        } else {
            buttonShown = true
            button.text = item.buttonText
            // onSuccess adds 12dp padding and clears the tint so the loaded icon keeps its own
            // colours. onError leaves whatever icon was already set.
            val imageTarget = object : Target {
                override fun onSuccess(result: Drawable) {
                    button.iconPadding = ViewUtils.calcPixelsFromDp(12)
                    button.iconTint = null
                    button.icon = result
                }

                override fun onStart(placeholder: Drawable?) {
                    if (placeholder != null) {
                        button.icon = placeholder
                    }
                }

                override fun onError(error: Drawable?) {}
            }
            // The icon is requested at 24x24 dp and scaled to fit inside that box.
            val imageRequest = ImageRequest.Builder(context)
                    .data(item.buttonIconUrl)
                    .size(ViewUtils.calcPixelsFromDp(24), ViewUtils.calcPixelsFromDp(24))
                    .scale(Scale.FIT)
                    .target(imageTarget)
                    .build()
            Coil.imageLoader(context).enqueue(imageRequest)
            // No article title is passed, because the click comes from a widget rather than an
            // article.
            button.setOnClickListener(ButtonOnClickListener(null, item.targetType, targetUrl))
        }
    }

    /**
     * The corner radius of cards inside an article's text.
     */
    fun setArticleRadius() {
        radius = resources.getDimensionPixelSize(R.dimen.article_card_radius).toFloat()
    }

    override fun handle(item: Item) {
        val widgetItem = item.dpaWidgetItem
        showItem(widgetItem)
    }

    override fun onMovedToScrapHeap() {}

    fun showItem(item: DpaWidgetItem) {
        val src = item.src

        // Set before the early return, so the accessibility label follows the latest item even
        // when the page is not reloaded.
        contentDescription = item.title
        if (src == lastUrl) {
            return
        }
        lastUrl = src

        // The progress bar shows and the button hides until the new page reports that it has
        // finished loading.
        progressBar.visibility = View.VISIBLE
        button.visibility = View.GONE
        webView.loadUrl(buildDpaUrl(src))
        handleButton(item.callToAction)
    }

    private fun buildDpaUrl(src: String): String {
        val dpaBaseUrl = HostPreferenceConfig.fetchCurrentHostOnly(R.array.aws_host_config_array)
        val dpaPath = FolApplication.instance.getString(R.string.dpa_widget_path)
        return Uri.parse(dpaBaseUrl + dpaPath)
                .buildUpon()
                .appendQueryParameter("widget_url", src)
                .build()
                .toString()
    }

    private fun initWebViewListener() {
        webView.setListener(object : LollipopFixedWebView.Listener {
            override fun onNavigate() {}
            override fun onFinishedLoading() {
                if (buttonShown) button.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            }

            override fun onError() {
                errorView.visibility = View.VISIBLE
                // INVISIBLE keeps the WebView's layout space, so the card does not change size
                // when the error view appears.
                webView.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Unrecyclable, so each bound item creates its own view through createView.
     */
    class Item(val dpaWidgetItem: DpaWidgetItem) : UnrecyclableItem<DpaWidgetView> {
        override fun createView(context: Context) = DpaWidgetView(context)
    }

    /**
     * Adds the fixed "dpa_widget_button" label to the outbound click handling.
     */
    class ButtonOnClickListener(
            articleTitle: String?, targetType: TargetTypes, targetUrl: String
    ) : OutboundOnClickListener(articleTitle, targetType, targetUrl, "dpa_widget_button")
}
