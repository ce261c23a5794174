/*
 * Shows an Opinary poll for an article inside the iframe card of IFrameViewPresenter and reports
 * votes made in it. showIfFilled asks the poll service, named in the remote config, for the
 * article's poll. onResponse loads a returned poll address into the card and makes it visible,
 * while onErrorResponse empties the card. showPoll loads a known address directly. Once a page has
 * loaded, an injected script posts state messages to the folOpinaryHandler object, and the
 * listener registered in init parses them and passes each vote's survey response to tracking.
 */
package de.obvovan.focus.advertising.opinary

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewCompat

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.GsonBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager

import de.obvovan.focus.article.iframe.IFrameItem
import de.obvovan.focus.article.iframe.IFrameViewPresenter
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.preferences.LoggingPrefs
import de.obvovan.focus.tracking.welredor.trackOpinaryEvent
import de.obvovan.focus.view.LollipopFixedWebView
import de.obvovan.focus.util.StringUtils
import de.obvovan.focus.util.net.GsonRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OpinaryViewPresenter(context: Context) : IFrameViewPresenter(context),
    Response.Listener<OpinaryResult>, Response.ErrorListener {

    /**
     * Portrait devices get "1" whatever their size, and landscape devices get "1.2".
     */
    init {
        if (DeviceProperties.isLargeOrXLargeDevice() && DeviceProperties.isPortrait()) {
            ratio = "1"
        } else if (!DeviceProperties.isPortrait()) {
            ratio = "1.2"
        } else {
            ratio = "1"
        }

        // Stays hidden until onResponse gets a non-empty poll url, or showPoll is given one.
        cardView.visibility = View.GONE
        // The folOpinaryHandler object is exposed only to pages from https subdomains of
        // opinary.com, so script messages arrive only when the poll is served from there.
        addWebMessageListener(
            createWebMessageListener(),
            "folOpinaryHandler",
            setOf("https://*.opinary.com")
        )
    }

    /**
     * The card of the article's poll: it stays hidden unless the poll service, asked for a poll
     * of the article, names one. The service's address comes from the remote config.
     */
    fun showIfFilled(articleUrl: String): View {
        val pollRequestUrl = OpinaryRemoteConfig().articlePollRequestUrl
        if (StringUtils.isFilled(pollRequestUrl)) {
            // The article's address goes in as the url query parameter. With no service address
            // configured, no request is made and the card stays hidden.
            GsonRequest(Uri.parse(pollRequestUrl).buildUpon().appendQueryParameter("url", articleUrl).build(), OpinaryResult::class.java, this, this).start()
        }
        return cardView
    }

    fun showPoll(pollUrl: String): View {
        cardView.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        loadUrl(pollUrl)
        return cardView
    }

    override fun onErrorResponse(error: VolleyError?) {
        // Removing the card's children leaves nothing from a failed lookup in place; the card's
        // visibility is not changed.
        cardView.removeAllViews()
    }

    override fun onResponse(result: OpinaryResult?) {
        if (StringUtils.isFilled(result?.getPollUrl())) {
            super.showAndLoad(IFrameItem("Interaktive Abstimmung", result?.getPollUrl()), null)
            cardView.visibility = View.VISIBLE
        }
    }

    private fun addOpinaryMessagesJs(view: LollipopFixedWebView) {
        // The script first posts javaScriptAdded, then ready once the OpinaryReady event fires.
        // After that, each vote posts votedResponse with a survey response when the poll has
        // dmpIntegration, or votedResponseFailure when it does not. Missing vote fields default to
        // 0, 0.0 or an empty string.
        view.evaluateJavascript(
            "(function() { folOpinaryHandler.postMessage(JSON.stringify({state: 'javaScriptAdded' })); window.addEventListener('OpinaryReady', () => {    folOpinaryHandler.postMessage(JSON.stringify({state: 'ready' }));    window.Opinary.on('opinary.vote', (vote, poll) => {        if (poll.dmpIntegration) {            const surveyResponse = {                survey: {                    id: poll.pollId,                    type: poll.type,                    solution: 'Opinary',                },                question: {                    text: poll.header,                }, answer: {                    text: vote.label,                    posX: vote.x || 0.0,                    posY: vote.y || 0.0,                    optionIdentifier: vote.optionID || '',                    optionPosition: vote.position || 0,                    rawValue: vote.value || 0.0,                    unit: vote.unit || '',                },            };            folOpinaryHandler.postMessage(JSON.stringify({state: 'votedResponse', surveyResponse }));        }        else {            folOpinaryHandler.postMessage(JSON.stringify({state: 'votedResponseFailure' }));        }    }); });})();",
            null
        )
    }

    private fun createWebMessageListener(): WebViewCompat.WebMessageListener {
        // Parsing and tracking run off the main thread. Nothing runs if the activity that the card's
        // context is or wraps is not a LifecycleOwner, and the job is tied to that lifecycle.
        return WebViewCompat.WebMessageListener { _, message, _, _, _ ->
            if (LoggingPrefs.isLoggingEnabled()) Log.d("OpinaryViewPresenter", "message: ${message.data}")
            (FragmentComponentManager.findActivity(cardView.context) as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.Default) {
                val opinaryWebMessageEntity = parseJSONMessage(message.data)
                // Only votedResponse messages are tracked; the other states appear only in the
                // debug log.
                if (opinaryWebMessageEntity?.state == "votedResponse") {
                    trackOpinaryEvent(opinaryWebMessageEntity?.surveyResponse)
                }
            }
        }
    }

    /**
     * Returns null for a null message or for JSON that Gson cannot read, so a malformed message is
     * dropped without throwing.
     */
    internal fun parseJSONMessage(message: String?): OpinaryWebMessageEntity? {
        if (message == null) return null
        return try {
            val gson = GsonBuilder().create()
            gson.fromJson(message, OpinaryWebMessageEntity::class.java)
        } catch (e: Exception) {
            null
        }
    }

    override fun onFinishedLoading(webView: LollipopFixedWebView) {
        super.onFinishedLoading(webView)
        // The script is injected only after the page has finished loading and after the superclass
        // has handled that event.
        addOpinaryMessagesJs(webView)
    }

}
