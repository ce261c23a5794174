/*
 * Drives a screen that shows one article in a WebView. On construction it derives the article id
 * from the URL, and init then loads the article details that set up favorites, text-to-speech,
 * comments and the video-sound state. loadWebView registers a JavaScript bridge, builds the final
 * URL with tracking, consent and autoplay parameters, and loads it. WebView callbacks feed
 * progress, errors, link interception and page-finished back in, and one-off actions such as
 * opening links, share sheets and alerts reach the screen through a channel. Closing a docked
 * video can trigger a prompt to turn video autoplay off.
 */
package de.obvovan.focus.ui.screen.webarticle

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sourcepoint.cmplibrary.util.extensions.preloadConsent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.obvovan.focus.R
import de.obvovan.focus.data.repo.VideoAutoPlayRepository
import de.obvovan.focus.data.repo.WebArticleRepository
import de.obvovan.focus.domain.model.ArticleDetailModel
import de.obvovan.focus.domain.model.VideoAutoPlayPreference
import de.obvovan.focus.domain.model.VideoType
import de.obvovan.focus.gdpr_consent.SourcepointHelper
import de.obvovan.focus.intent_filter.FocusUriMatcher
import de.obvovan.focus.util.url.UrlUtils
import de.obvovan.focus.text_to_speech.TextToSpeechHandler
import de.obvovan.focus.tracking.CrashlyticsTracker
import de.obvovan.focus.tracking.welredor.trackSharingIntentionWelredorEvent
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.ui.common.alert_dialog.model.AlertButton
import de.obvovan.focus.ui.common.alert_dialog.model.AlertUiModel
import de.obvovan.focus.ui.screen.webarticle.model.WebArticleEvent
import de.obvovan.focus.ui.screen.webarticle.model.WebArticleUiState
import de.obvovan.focus.util.getCtfProdAuthHeader
import de.obvovan.focus.util.getCtfSandboxAuthHeader
import de.obvovan.focus.util.getCtfStageAuthHeader
import de.obvovan.focus.utils.appendCommentsAnchor
import de.obvovan.focus.utils.appendCtfAppQueryParam
import de.obvovan.focus.utils.appendTealiumCollectorQueryParameters
import de.obvovan.focus.utils.appendVideoAutoPlayQueryParam
import de.obvovan.focus.utils.getQueryParam
import de.obvovan.focus.utils.isCtfSandbox
import de.obvovan.focus.utils.isCtfStage
import de.obvovan.focus.utils.removeAllQueryParams
import de.obvovan.focus.utils.removeQueryParameter
import de.obvovan.focus.utils.toHttpsWithoutCstParamUrl
import de.obvovan.focus.utils.exception.UrlNonHierarchicalException
import de.obvovan.focus.utils.exception.WebViewConnectionErrorException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Injected after each page finishes, the script waits until the green-video custom element is
 * defined and takes the first such element. It then forwards that element's
 * click_close_docking_mode player event to the native bridge. The global VideoCloseDockingListener
 * must match the name passed to addJavascriptInterface in loadWebView.
 */
internal const val VIDEO_CLOSE_DOCKING_JS = """window.customElements.whenDefined('green-video').then(() => {
  const player = document.querySelector('green-video')
  player.addEventListener('gv-player-event', function (e) {
    const type = e.detail.type
    if (type === 'click_close_docking_mode') {
      console.log('close dock button pressed, send information out to webview')
      VideoCloseDockingListener.onCloseDockingMode();
    }
  })
})"""

/**
 * Built through the assisted Factory with the article URL and an optional video-sound flag, while
 * the repositories come from injection.
 */
class WebArticleViewModel @AssistedInject constructor(
    @Assisted private val url: String,
    @Assisted private val videoSoundEnabled: Boolean?,
    private val webArticleRepository: WebArticleRepository,
    private val videoAutoPlayRepository: VideoAutoPlayRepository
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(url: String, videoSoundEnabled: Boolean?): WebArticleViewModel
    }

    /**
     * Chooses which id parser applies, and limits comment-link handling and the app id and
     * autoplay parameters to these articles.
     */
    private val isCtfArticle: Boolean = FocusUriMatcher.isCtfArticle(url.toUri()) ||
        FocusUriMatcher.isShortCtfArticle(url.toUri())
    /**
     * The id may be empty; init then makes no detail request, and isRedirectForSameArticle never
     * matches.
     */
    private val articleId: String = if (isCtfArticle) {
        UrlUtils.parseCtfArticleIdFromUrl(url)
    } else {
        UrlUtils.parseEscenicArticleIdFromUrl(url)
    }
    /**
     * Set by loadWebView to the full URL actually loaded, appended parameters included;
     * onCommentsClicked does nothing while it is still null.
     */
    private var loadedUrl: Uri? = null

    /**
     * Channel() has no buffer: send suspends until the screen collects, whereas trySend delivers
     * only when a collector is already waiting and otherwise drops the event.
     */
    internal val uiEvent = Channel<WebArticleEvent>()
    val uiEventFlow = uiEvent.receiveAsFlow()

    private val _webArticleUiState = MutableStateFlow<WebArticleUiState>(WebArticleUiState.Empty)
    val webArticleUiState: StateFlow<WebArticleUiState> = _webArticleUiState.asStateFlow()
    /**
     * refreshingContent drives the pull-to-refresh indicator and contentLoadingVisible the
     * first-load indicator; onWebProgressChanged sets at most one of them true.
     */
    val refreshingContent = mutableStateOf(value = false)
    val starFilledIcon = mutableStateOf(value = false)
    val starImageVisible = mutableStateOf(value = false)
    val textToSpeechImageVisible = mutableStateOf(value = false)
    val contentLoadingVisible = mutableStateOf(value = false)
    val commentImageVisible = mutableStateOf(value = false)

    private var articleDetail: ArticleDetailModel? = null
    /**
     * contentLoaded is true from onPageFinished until the next refresh or retry, and while it is
     * false a disconnected host-lookup error switches the screen to the connection error state.
     */
    private var contentLoaded = false
    /**
     * Marks a reload started by onRefreshContent and stays true until progress reaches 1.0.
     */
    private var refreshingPage = false
    /**
     * A percentage where 100 is the default; inAppTextScale is this value times the stored
     * modifier.
     */
    private var systemFontScale = 100
    var inAppTextScale = mutableIntStateOf(systemFontScale)
        private set

    /**
     * True when the launch URL's utm_campaign contains the marker checked here, and false when the
     * parameter is missing.
     */
    private fun isOpeningFromNotification(): Boolean {
        val articleUrl = url.toUri()
        return articleUrl.getQueryParam("utm_campaign")?.contains("cleverpush") == true
    }

    /**
     * Calling init again, as onRetryClicked does, refetches the details and creates a new
     * inAppTextScale holder.
     */
    fun init(systemFontScale: Int = 100) {
        this.systemFontScale = systemFontScale
        inAppTextScale = mutableIntStateOf(calculateInAppTextScale())
        // A supplied sound flag shows content at once and fetches details only for the toolbar.
        // Without it the state stays Loading until the detail decides: a SPOTTED video gives sound
        // true, while any other type or a failed fetch gives false.
        if (videoSoundEnabled != null) {
            _webArticleUiState.value = WebArticleUiState.Content(
                videoSoundEnabled = videoSoundEnabled ?: false
            )
            viewModelScope.launch {
                if (articleId.isNotEmpty()) {
                    val result = webArticleRepository.getArticleDetail(articleId = articleId)
                    result.onSuccess { detail ->
                        handleArticleDetail(detail)
                    }
                }
            }
        } else {
            viewModelScope.launch {
                // With an empty id no request is made and the state stays Empty.
                if (articleId.isNotEmpty()) {
                    _webArticleUiState.value = WebArticleUiState.Loading
                    val result = webArticleRepository.getArticleDetail(articleId = articleId)
                    result.onSuccess { detail ->
                        _webArticleUiState.value = WebArticleUiState.Content(
                            videoSoundEnabled = detail.videoType == VideoType.SPOTTED
                        )
                        handleArticleDetail(detail)
                    }
                    if (result.isFailure) {
                        _webArticleUiState.value = WebArticleUiState.Content(videoSoundEnabled = false)
                    }
                }
            }
        }
    }

    /**
     * Stores the detail for favorites, shows the star and text-to-speech buttons, shows comments
     * unless the article disables them, reads the favorite state and hands the detail to the
     * reader. A null detail only clears the stored one.
     */
    private suspend fun handleArticleDetail(articleDetail: ArticleDetailModel?) {
        this.articleDetail = articleDetail
        articleDetail?.let {
            starImageVisible.value = true
            textToSpeechImageVisible.value = true
            commentImageVisible.value = !it.hasCommentsDisabled
            starFilledIcon.value = webArticleRepository.isArticleFavorite(articleId = it.id)
            TextToSpeechHandler.setWebArticleDataForReading(it)
        }
    }

    /**
     * Does nothing until the details have loaded. The current star decides between remove and add,
     * and it flips only after the repository call returns.
     */
    fun onFavoriteClick() {
        articleDetail?.let {
            viewModelScope.launch {
                if (starFilledIcon.value) {
                    webArticleRepository.removeArticleFromFavorites(it)
                } else {
                    webArticleRepository.addArticleToFavorites(it)
                }
                starFilledIcon.value = !starFilledIcon.value
            }
        }
    }

    /**
     * Only a host lookup failure before the page has finished, whose description reports
     * ERR_INTERNET_DISCONNECTED, shows the connection error and is logged. Every other error is
     * ignored here.
     */
    fun handleWebViewError(error: WebResourceError) {
        if (!contentLoaded && error.errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            if (error.description.contains(other = "ERR_INTERNET_DISCONNECTED")) {
                _webArticleUiState.update { WebArticleUiState.ConnectionError }
                CrashlyticsTracker.logException(
                    WebViewConnectionErrorException(
                        "Error \"${error.description}\" (code: ${error.errorCode}) when opening article: \"$url\""
                    )
                )
            }
        }
    }

    fun onStartTextToSpeech(activity: Activity) {
        TextToSpeechHandler.startSpeaking(activity)
    }

    /**
     * Cycles the stored modifier and recomputes the scale; for example, with systemFontScale 100
     * it goes 100, then 120, then 140, then back to 100.
     */
    fun onChangeTextScaleClick() {
        updateInAppTextScaleModifier()
        inAppTextScale.intValue = calculateInAppTextScale()
    }

    private fun calculateInAppTextScale(): Int {
        return (webArticleRepository.getInAppTextScaleModifier() * systemFontScale).toInt()
    }

    private fun updateInAppTextScaleModifier() {
        val modifier = webArticleRepository.getInAppTextScaleModifier()
        // The stored value is matched exactly against the two steps, and any other value restarts
        // the cycle at 1.0.
        val newTextScale = when (modifier) {
            1.0f -> 1.2f
            1.2f -> 1.4f
            else -> 1.0f
        }

        webArticleRepository.setInAppTextScaleModifier(newTextScale)
    }

    /**
     * Returns true when this view model takes over the navigation, and false when the WebView
     * should load the URL itself.
     */
    fun onInterceptWebNavigation(request: WebResourceRequest): Boolean {
        val interceptUrl = request.url
        // Before API level 24 the request cannot report a redirect, so every navigation takes the
        // redirect branch.
        val interceptIsForRedirect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.isRedirect
        } else {
            true
        }

        // A non-hierarchical URL is only logged, and handling continues with it.
        if (!interceptUrl.isHierarchical) {
            CrashlyticsTracker.logException(
                UrlNonHierarchicalException(
                    message = "Trying navigation from \"$url\" after clicked on \"$interceptUrl\""
                )
            )
        }

        interceptUrl.host?.let {
            // Outbrain traffic requests are left to the WebView
            if (it.contains(other = "traffic.outbrain")) {
                return false
            }
        }

        // In these articles a link with a comments fragment or comment=true opens in a custom tab
        // or browser, without the consent flag that loadWebView adds.
        val isCommentSegmentButton = isCtfArticle &&
            ((interceptUrl.fragment == "comments") ||
                (interceptUrl.getQueryParam(key = "comment") == "true"))
        if (isCommentSegmentButton) {
            val commentUrl = interceptUrl
                .removeQueryParamsFromCommentUrl()
                .buildUpon()
                .toString()
            uiEvent.trySend(WebArticleEvent.OpenInCustomTabOrBrowser(commentUrl))
        } else {
            // A redirect to the same article id stays in the WebView. Any other redirect, and
            // every plain link click, goes to the screen to open in the app where possible, and
            // the WebView does not load it.
            if (interceptIsForRedirect) {
                return if (isRedirectForSameArticle(interceptUrl)) {
                    false
                } else {
                    uiEvent.trySend(WebArticleEvent.OpenInAppIfPossible(interceptUrl.toString()))
                    true
                }
            } else {
                uiEvent.trySend(WebArticleEvent.OpenInAppIfPossible(interceptUrl.toString()))
            }
        }
        return true
    }

    /**
     * Parses the id with the parser matching the URL type and compares it with this article's id;
     * empty ids never count as a match.
     */
    private fun isRedirectForSameArticle(uri: Uri): Boolean {
        val articleIdOfUri =
            if (FocusUriMatcher.isCtfArticle(uri) || FocusUriMatcher.isShortCtfArticle(uri)) {
                UrlUtils.parseCtfArticleIdFromUrl(uri.toString())
            } else {
                UrlUtils.parseEscenicArticleIdFromUrl(uri.toString())
            }
        return articleIdOfUri.isNotEmpty() && articleIdOfUri == articleId
    }

    /**
     * newProgress is a fraction where 1.0 means finished. During a pull-to-refresh only the
     * refresh indicator follows progress, otherwise only the loading indicator does, and reaching
     * 1.0 ends refresh mode.
     */
    fun onWebProgressChanged(newProgress: Float) {
        if (refreshingPage) {
            refreshingContent.value = newProgress < 1.0f
            contentLoadingVisible.value = false
        } else {
            refreshingContent.value = false
            contentLoadingVisible.value = newProgress < 1.0f
        }
        if (newProgress >= 1.0f) {
            refreshingPage = false
        }
    }

    /**
     * Marks the content as loaded, passes any stored consent data to the page, and injects the
     * close-docking script on every finished page.
     */
    fun onPageFinished(webView: WebView) {
        contentLoaded = true

        val consents = SourcepointHelper.getConsents()
        if (consents != null) {
            webView.preloadConsent(consents)
        }
        webView.evaluateJavascript(VIDEO_CLOSE_DOCKING_JS, null)
    }

    /**
     * The bridge is registered before loadUrl because an added JavaScript interface only becomes
     * visible to pages loaded afterwards.
     */
    fun loadWebView(webView: WebView, isWifiConnected: Boolean) {
        val videoCloseDockingInterface = VideoCloseDockingListener {
            onVideoCloseDockClicked()
        }
        webView.addJavascriptInterface(videoCloseDockingInterface, "VideoCloseDockingListener")

        // Parameters are appended in this order: the app id and autoplay parameter for these
        // articles only, then tracking collector parameters, demo ads when enabled, the consent
        // flag when consents exist, and utm_term when the screen was opened from a notification
        // with a known subscription id.
        var updatedUrl: Uri = url.toUri().toHttpsWithoutCstParamUrl()
        if (isCtfArticle) {
            val appId = TealiumHelper.getAppId(webView.context)
            updatedUrl = updatedUrl.appendCtfAppQueryParam(appId)
            updatedUrl = appendVideoAutoPlayParamIfNeeded(updatedUrl, isWifiConnected)
        }
        updatedUrl = updatedUrl.appendTealiumCollectorQueryParameters(webArticleRepository.getUniqueUserIdParam())
        if (webArticleRepository.shouldPassDemoAdsParam()) {
            updatedUrl = updatedUrl.buildUpon()
                .appendQueryParameter("adkeyword", "demoads")
                .build()
        }
        // Auth headers follow the original URL's environment, not the parameters added here.
        val headers = getHeaders()
        if (SourcepointHelper.getConsents() != null) {
            updatedUrl = updatedUrl.buildUpon()
                .appendQueryParameter("_sp_pass_consent", "true")
                .build()
        }
        val pushSubscriptionId = webArticleRepository.getPushSubscriptionId()
        if (isOpeningFromNotification() && pushSubscriptionId != null) {
            updatedUrl = updatedUrl.buildUpon()
                .appendQueryParameter("utm_term", pushSubscriptionId)
                .build()
        }
        Log.d("WebArticleViewModel", "webView.loadUrl: $updatedUrl")
        webView.loadUrl(updatedUrl.toString(), headers)
        // Stored after loading so comment links reuse the exact parameters, and the same string is
        // recorded as the last loaded article for crash reports.
        loadedUrl = updatedUrl
        CrashlyticsTracker.setString("last_web_article_loaded", updatedUrl.toString())
        trackFullUrl(updatedUrl.toString())
    }

    /**
     * Appends the autoplay parameter when videos should not start on their own, that is, when the
     * preference is DISABLED, or WIFI_ONLY_ENABLED without Wi-Fi. For example, WIFI_ONLY_ENABLED
     * on mobile data appends it, while ALWAYS_ENABLED returns the URI unchanged. The token depends
     * only on whether the URL is a stage URL.
     */
    private fun appendVideoAutoPlayParamIfNeeded(uri: Uri, isWifiConnected: Boolean): Uri {
        if (videoAutoPlayRepository.getAutoPlayPreference() == VideoAutoPlayPreference.DISABLED ||
            (videoAutoPlayRepository.getAutoPlayPreference() ==
                VideoAutoPlayPreference.WIFI_ONLY_ENABLED && !isWifiConnected)
        ) {
            val autoPlayToken = if (uri.toString().isCtfStage()) {
                "E6a3opub"
            } else {
                "UJVkecsN"
            }
            return uri.appendVideoAutoPlayQueryParam(autoPlayToken)
        } else {
            return uri
        }
    }

    /**
     * Stage is checked before sandbox, and every other URL gets the production header.
     */
    private fun getHeaders(): Map<String, String> {
        return when {
            url.isCtfStage() -> getCtfStageAuthHeader()
            url.isCtfSandbox() -> getCtfSandboxAuthHeader()
            else -> getCtfProdAuthHeader()
        }
    }

    /**
     * Shares the launch URL with all query parameters stripped, records the share intention, then
     * sends the chooser intent with send, which waits for the screen to collect it.
     */
    fun onShareClick() {
        val articleUriWithoutParams = url.toUri().removeAllQueryParams()
        val articleUrlWithoutParams = articleUriWithoutParams.toString()
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, articleUrlWithoutParams)
        }
        trackSharingIntentionWelredorEvent(articleUrlWithoutParams)
        viewModelScope.launch {
            uiEvent.send(
                WebArticleEvent.LaunchIntentChooser(
                    intent = shareIntent
                )
            )
        }
    }

    /**
     * Reruns init with the saved font scale but does not reload the WebView itself.
     */
    fun onRetryClicked() {
        contentLoaded = false
        init(systemFontScale)
    }

    private fun Uri.removeQueryParamsFromCommentUrl(): Uri =
        removeQueryParameter(keyToRemove = "_sp_pass_consent")

    /**
     * Sends the fully built URL as an event only while the repository's URL tracking flag is on.
     */
    private fun trackFullUrl(fullUrl: String) {
        if (webArticleRepository.isTrackingUrlArticleActive()) {
            TealiumHelper.trackEvent(
                event = ElementClickEvent(
                    pageElementName = "QA_tracking_webview",
                    screenName = "QA_tracking",
                    trackOnly = fullUrl
                )
            )
        }
    }

    /**
     * Called from the JavaScript bridge, which WebView runs on a background thread. While the
     * prompt is still allowed and autoplay settings are enabled, each close raises a counter, and
     * the prompt appears only when the counter equals 2 and autoplay is not disabled. For example,
     * starting at 0, the first close gives 1 and no prompt, the second gives 2 and a prompt, and a
     * third gives 3 and none.
     */
    private fun onVideoCloseDockClicked() {
        val autoPlayAlertDescription = R.string.video_auto_play_description
        val autoPlayAlertTitle = R.string.video_auto_play_alert_title
        if (!videoAutoPlayRepository.getAutoPlayAlertDontAskAgain() &&
            videoAutoPlayRepository.getAutoPlaySettingsEnabled()
        ) {
            videoAutoPlayRepository.setAutoPlayCloseButtonSessionCounter(
                videoAutoPlayRepository.getAutoPlayCloseButtonSessionCounter() + 1)

            if (videoAutoPlayRepository.getAutoPlayPreference() != VideoAutoPlayPreference.DISABLED &&
                videoAutoPlayRepository.getAutoPlayCloseButtonSessionCounter() == 2
            ) {
                // The first prompt records that it was seen and offers asking later, while a later
                // prompt offers never asking again instead; both offer disabling autoplay.
                if (videoAutoPlayRepository.getAutoPlayFirstAlertSeen()) {
                    uiEvent.trySend(
                        WebArticleEvent.ShowAlert(
                            AlertUiModel.SimpleAlert(
                                titleTextResId = autoPlayAlertTitle,
                                messageTextResId = autoPlayAlertDescription,
                                confirmButton = AlertButton(
                                    buttonTextResId = R.string.video_auto_play_dont_ask_again_button,
                                    onClick = {
                                        onVideoAutoPlayDontAskMeAgainClick()
                                        videoAutoPlayRepository.setFirebaseDialogProperty(
                                            "second-dialogue-click-stop"
                                        )
                                    }
                                ),
                                dismissButton = AlertButton(
                                    buttonTextResId = R.string.video_auto_play_disable_button,
                                    onClick = {
                                        videoAutoPlayRepository.setFirebaseDialogProperty("second-dialogue-click-deactivate")
                                        onDisableVideoAutoPlay()
                                    }
                                )
                            )
                        )
                    )
                } else {
                    videoAutoPlayRepository.setAutoPlayFirstAlertSeen(true)
                    uiEvent.trySend(
                        WebArticleEvent.ShowAlert(
                            AlertUiModel.SimpleAlert(
                                titleTextResId = autoPlayAlertTitle,
                                messageTextResId = autoPlayAlertDescription,
                                confirmButton = AlertButton(
                                    buttonTextResId = R.string.video_auto_play_ask_later_button,
                                    onClick = {
                                        videoAutoPlayRepository.setFirebaseDialogProperty("first-dialogue-click-later")
                                    }
                                ),
                                dismissButton = AlertButton(
                                    buttonTextResId = R.string.video_auto_play_disable_button,
                                    onClick = {
                                        videoAutoPlayRepository.setFirebaseDialogProperty("first-dialogue-click-deactivate")
                                        onDisableVideoAutoPlay()
                                    }
                                )
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Saves DISABLED at once, then shows a confirmation whose confirm button sends the event that
     * opens the autoplay settings screen.
     */
    private fun onDisableVideoAutoPlay() {
        videoAutoPlayRepository.setAutoPlayPreference(VideoAutoPlayPreference.DISABLED)
        viewModelScope.launch {
            uiEvent.send(
                WebArticleEvent.ShowAlert(
                    AlertUiModel.SimpleAlert(
                        messageTextResId = R.string.video_auto_play_confirmation_alert_description,
                        dismissButton = AlertButton(buttonTextResId = R.string.btn_close_text, onClick = {}),
                        confirmButton = AlertButton(buttonTextResId = R.string.video_auto_play_go_to_settings_button, onClick = {
                            viewModelScope.launch {
                                uiEvent.send(WebArticleEvent.OpenVideoAutoPlaySettings)
                            }
                        })
                    )
                )
            )
        }
    }

    /**
     * Sets the flag that makes onVideoCloseDockClicked skip counting and prompting entirely; the
     * settings screen sets it as well.
     */
    fun onVideoAutoPlayDontAskMeAgainClick() {
        videoAutoPlayRepository.setAutoPlayAlertDontAskAgain(true)
    }

    /**
     * Sets refreshingPage so progress drives the refresh indicator, and clears contentLoaded so a
     * disconnection during the reload shows the error state.
     */
    fun onRefreshContent(webView: WebView) {
        refreshingPage = true
        refreshingContent.value = true
        contentLoaded = false
        webView.reload()
    }

    /**
     * Works only for these articles after loadWebView has stored loadedUrl. It tracks the click,
     * then opens the loaded URL, without the consent flag and with the comments anchor, in a
     * custom tab or browser.
     */
    fun onCommentsClicked() {
        if (isCtfArticle) {
            loadedUrl?.let {
                TealiumHelper.trackEvent(
                    event = ElementClickEvent(
                        pageElementName = "comment_opened",
                        screenName = "conversario",
                        eventCategory = "article",
                        linkName = "comments-focus-18"
                    )
                )
                val commentUri = it.removeQueryParamsFromCommentUrl().appendCommentsAnchor().removeQueryParamsFromCommentUrl()
                val commentUrl = commentUri.buildUpon().toString()
                uiEvent.trySend(
                    WebArticleEvent.OpenInCustomTabOrBrowser(commentUrl)
                )
            }
        }
    }
}
