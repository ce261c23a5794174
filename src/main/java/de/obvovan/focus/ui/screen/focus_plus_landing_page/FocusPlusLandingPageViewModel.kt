/*
 * Builds the landing page URL and loads it into a WebView, then reacts to the WebView's progress,
 * finish and error callbacks. contentLoaded is set when a page finishes and cleared on retry, so
 * only failures before any page has finished switch the UI state from Content to ConnectionError.
 * loadingVisible is Compose state for a loader. Links that are not redirects are reported through
 * a channel so that the screen can open them.
 */
package de.obvovan.focus.ui.screen.focus_plus_landing_page

import android.net.Uri
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.sourcepoint.cmplibrary.util.extensions.preloadConsent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.focus.gdpr_consent.SourcepointHelper
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.ui.screen.focus_plus_landing_page.model.FocusPlusLandingPageUiState
import de.obvovan.focus.ui.screen.focus_plus_landing_page.model.FocusPlusNavigationEvent
import de.obvovan.focus.utils.appendCtfAppQueryParam
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

@HiltViewModel(assistedFactory = FocusPlusLandingPageViewModel.Factory::class)
class FocusPlusLandingPageViewModel @AssistedInject constructor(@Assisted private val url: String) : ViewModel() {

    /**
     * Stays true once any page has finished, so later offline errors keep the content shown.
     */
    private var contentLoaded = false

    private val _focusPlusLandingPageUiState =
        MutableStateFlow<FocusPlusLandingPageUiState>(FocusPlusLandingPageUiState.Content)
    val focusPlusLandingPageUiState = _focusPlusLandingPageUiState.asStateFlow()

    /**
     * The default rendezvous channel makes trySend drop an event when no collector is waiting.
     */
    private val navigationEvent = Channel<FocusPlusNavigationEvent>()
    val navigationEventFlow = navigationEvent.receiveAsFlow()

    val loadingVisible: MutableState<Boolean> = mutableStateOf(false)

    fun loadWebView(webView: WebView) {
        var uri = Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("ctf", "override")
            .build()

        // The consent flag is added only when consents exist, giving the URL plus ctf=override and
        // _sp_pass_consent=true before appendCtfAppQueryParam adds the app id.
        if (SourcepointHelper.getConsents() != null) {
            uri = uri
                .buildUpon()
                .appendQueryParameter("_sp_pass_consent", "true")
                .build()
        }

        val appId = TealiumHelper.getAppId(webView.context)

        webView.loadUrl(uri.appendCtfAppQueryParam(appId).toString())
    }

    fun init() {
        _focusPlusLandingPageUiState.update { FocusPlusLandingPageUiState.Content }
    }

    fun handleWebViewError(error: WebResourceError) {
        // Only an offline host lookup failure before any content has loaded shows ConnectionError,
        // and all other errors leave the state unchanged.
        if (!contentLoaded && error.errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            if (error.description.contains("ERR_INTERNET_DISCONNECTED")) {
                _focusPlusLandingPageUiState.update { FocusPlusLandingPageUiState.ConnectionError }
            }
        }
    }

    fun onWebProgressChanged(newProgress: Float) {
        // Progress is a fraction: any value below 1 shows the loader, and 1 or more hides it.
        if (newProgress < 1f) {
            loadingVisible.value = true
        } else {
            loadingVisible.value = false
        }
    }

    fun onPageFinished(webView: WebView) {
        SourcepointHelper.getConsents()?.let {
            // Stored consents are handed to the page with the Sourcepoint extension after each
            // finished load.
            webView.preloadConsent(it)
        }
        contentLoaded = true
    }

    fun onRetryClicked() {
        contentLoaded = false
        // Clearing contentLoaded first lets a new offline failure show the error again, and init
        // then restores Content.
        init()
    }

    // Whether to open links in webView or system browser.
    fun onInterceptNavigation(request: WebResourceRequest) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.isRedirect) {
            // Always open redirect in webView (to support consents).
            false
        } else {
            val uri = request.url
            // Show interstitial dialog and then open link in another app (or if not supported open in webView).
            navigationEvent.trySend(FocusPlusNavigationEvent.OpenInAppIfPossible(uri.toString()))
            true
        }

    /**
     * Hilt passes the page url through this factory as the assisted constructor parameter.
     */
    @AssistedFactory
    interface Factory {
        fun create(url: String): FocusPlusLandingPageViewModel
    }

}
