package de.obvovan.focus.article.iframe

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import de.obvovan.focus.R
import de.obvovan.focus.gdpr_consent.SourcepointHelper
import de.obvovan.focus.util.applyTeaserCardStyle
import de.obvovan.focus.view.LollipopFixedWebView
import de.obvovan.focus.view.ViewUtils

/**
 * Shows web content (an iframe of an article, a social embed, a poll) in a card with a WebView of
 * the given width:height ratio. Content of a vendor that needs consent loads only once the vendor
 * is granted in the consent, or when the reader asks for it on the consent hint.
 */
open class IFrameViewPresenter(context: Context) {

    val cardView: MaterialCardView = MaterialCardView(context)
    val progressBar: ProgressBar = ProgressBar(context)
    private val webView: LollipopFixedWebView = LollipopFixedWebView(context)
    private val container = ConstraintLayout(context)
    private val consentView: LinearLayout

    /**
     * The WebView's width:height, as ConstraintLayout's dimension ratio reads it ("16:9", "1.2").
     */
    var ratio: String = "16:9"
        set(value) {
            field = value
            ConstraintSet().apply {
                clone(container)
                setDimensionRatio(webView.id, value)
                applyTo(container)
            }
        }

    init {
        cardView.applyTeaserCardStyle()
        webView.id = View.generateViewId()
        container.addView(webView, ConstraintLayout.LayoutParams(0, 0).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            dimensionRatio = ratio
        })
        cardView.addView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        cardView.addView(progressBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        progressBar.visibility = View.GONE

        consentView = View.inflate(context, R.layout.view_iframe_consent, null) as LinearLayout
        consentView.visibility = View.GONE
        cardView.addView(consentView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        webView.setListener(object : LollipopFixedWebView.Listener {
            override fun onNavigate() {
                progressBar.visibility = View.VISIBLE
            }

            override fun onFinishedLoading() {
                progressBar.visibility = View.GONE
                onFinishedLoading(webView)
            }

            override fun onError() {
                progressBar.visibility = View.GONE
            }
        })
    }

    /**
     * The card for the item, not yet loading anything.
     */
    fun show(iFrameItem: IFrameItem): View {
        cardView.contentDescription = iFrameItem.title
        return cardView
    }

    /**
     * The card for the item, loading its content (or asking for consent first).
     */
    fun showAndLoad(iFrameItem: IFrameItem, vendorSourcepointId: String? = iFrameItem.vendorSourcepointId): View {
        show(iFrameItem)
        showConsentViewOrLoadUrl(vendorSourcepointId, iFrameItem.src)
        return cardView
    }

    fun showConsentViewOrLoadUrl(vendorSourcepointId: String?, url: String?) {
        if (vendorSourcepointId == null || SourcepointHelper.getVendorGrant(vendorSourcepointId)) {
            loadUrl(url)
        } else {
            container.visibility = View.GONE
            consentView.visibility = View.VISIBLE
            consentView.requireViewById<MaterialButton>(R.id.iframe_consent_button).setOnClickListener {
                loadUrl(url)
            }
        }
    }

    fun loadUrl(url: String?) {
        url ?: return
        consentView.visibility = View.GONE
        container.visibility = View.VISIBLE
        webView.loadUrl(url)
    }

    fun addWebMessageListener(listener: WebViewCompat.WebMessageListener, jsObjectName: String, allowedOriginRules: Set<String>) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            WebViewCompat.addWebMessageListener(webView, jsObjectName, allowedOriginRules, listener)
        }
    }

    /**
     * The margins of an article's content around the card.
     */
    fun applyArticleMargins() {
        val side = cardView.resources.getDimensionPixelSize(R.dimen.view_article_text_padding_sides)
        cardView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(side, ViewUtils.calcPixelsFromDp(16), side, ViewUtils.calcPixelsFromDp(16))
        }
    }

    /**
     * Widens the side margins once more, for content that should not span the page.
     */
    fun applyExtraSideMargins() {
        (cardView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            marginStart += ViewUtils.calcPixelsFromDp(16)
            marginEnd += ViewUtils.calcPixelsFromDp(16)
        }
    }

    protected open fun onFinishedLoading(webView: LollipopFixedWebView) = Unit
}
