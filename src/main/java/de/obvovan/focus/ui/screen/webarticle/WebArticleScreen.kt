/*
 * Shows a web article in an embedded WebView, using a Hilt view model that is built with the
 * article url and the external-browser flag. The collected ui state picks what fills the body: the
 * WebView content, a skeleton loading layout, or a no-connection screen with retry. WebView
 * callbacks for creation, errors, navigation, page finish, progress and refresh are passed
 * straight back to the view model. One-shot events from the view model's event flow are turned
 * here into Android intents or alerts, since those need the Context. The top bar's action icons
 * read visibility flags from the view model and forward their clicks to it.
 */
package de.obvovan.focus.ui.screen.webarticle

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.obvovan.focus.R
import de.obvovan.focus.custom_tab.CustomTabHelper
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.util.net.Connectivity
import de.obvovan.focus.ui.activity.VideoAutoPlaySettingsActivity
import de.obvovan.focus.ui.common.FolAppBar
import de.obvovan.focus.ui.common.NoInternetConnectionScreen
import de.obvovan.focus.ui.common.ComposeWebView
import de.obvovan.focus.ui.common.shimmerLoadingAnimation
import de.obvovan.focus.ui.common.alert_dialog.AlertHost
import de.obvovan.focus.ui.common.alert_dialog.AlertHostState
import de.obvovan.focus.ui.screen.webarticle.model.WebArticleEvent
import de.obvovan.focus.ui.screen.webarticle.model.WebArticleUiState
import de.obvovan.focus.ui.theme.gray40
import de.obvovan.focus.utils.getNormalizedSystemFontScaleForWebView

@Composable
fun WebArticleScreen(url: String, openInExternalBrowser: Boolean?, onBackClick: () -> Unit) {

  // The assisted factory is used so that url and openInExternalBrowser reach the view model when
  // it is constructed, not through a later setter.
  val webArticleViewModel =
      hiltViewModel<WebArticleViewModel, WebArticleViewModel.Factory>(
          creationCallback = { factory -> factory.create(url, openInExternalBrowser) })

  val context = LocalContext.current

  // This is read on every recomposition, but only the value from the first composition reaches the
  // view model, through the init effect below.
  val normalizedSystemFontScaleForWebView = context.getNormalizedSystemFontScaleForWebView()

  val webArticleUiState = webArticleViewModel.webArticleUiState.collectAsState()

  // remember keeps one AlertHostState across recompositions, so alerts raised from the event
  // collector are drawn by this AlertHost.
  val alertHostState = remember { AlertHostState() }
  AlertHost(hostState = alertHostState)

  // Keying on Unit runs init once, when the screen enters composition, and not again on
  // recomposition.
  LaunchedEffect(key1 = Unit) {
    webArticleViewModel.init(normalizedSystemFontScaleForWebView)
  }

  // collect suspends for as long as the screen is composed, so it runs in its own effect and is
  // cancelled when the screen leaves composition.
  LaunchedEffect(key1 = Unit) {
    webArticleViewModel.uiEventFlow.collect { event ->
      when (event) {
        is WebArticleEvent.LaunchIntentChooser -> {
          // The view model's share intent is wrapped in a system chooser whose title is the share
          // action string.
          val chooserIntent =
              Intent.createChooser(event.intent, context.getString(R.string.action_text_share))
          IntentUtils.startActivity(context, chooserIntent)
        }
        is WebArticleEvent.ShowAlert -> {
          alertHostState.showAlert(event.alertUiModel)
        }
        is WebArticleEvent.OpenInAppIfPossible ->
            IntentUtils.openInAppIfPossible(context, event.url)
        is WebArticleEvent.OpenInCustomTabOrBrowser -> {
          // A custom tab is used when CustomTabHelper allows one. Otherwise an intent is built
          // that forces a browser for the parsed url.
          val intent =
              when {
                CustomTabHelper.canOpenInCustomTab() ->
                    IntentUtils.createChromeCustomTabIntent(context, event.url, false, true)
                else -> IntentUtils.createForceBrowserIntent(context, Uri.parse(event.url))
              }
          IntentUtils.startActivity(context, intent)
        }
        is WebArticleEvent.OpenVideoAutoPlaySettings -> {
          // An explicit intent opens the video autoplay settings activity within the app.
          val intent = Intent(context, VideoAutoPlaySettingsActivity::class.java)
          IntentUtils.startActivity(context, intent)
        }
      }
    }
  }

  // Action icons appear in this order: comments, text scale, text to speech, favorite, share. Text
  // scale and share are always shown, and the others depend on view model flags. The
  // text-to-speech click casts the context to Activity, so this screen must be hosted with an
  // Activity as its LocalContext.
  Scaffold(
      topBar = {
        FolAppBar(
            onBackClick = onBackClick,
            actions = {
              if (webArticleViewModel.commentImageVisible.value)
                  IconButton(onClick = { webArticleViewModel.onCommentsClicked() }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_talk_bubble_white),
                        contentDescription = "Comments icon")
                  }
              IconButton(onClick = { webArticleViewModel.onChangeTextScaleClick() }) {
                Icon(
                    painter = painterResource(R.drawable.ic_text_scale_white_24dp),
                    contentDescription = "Font size icon")
              }
              if (webArticleViewModel.textToSpeechImageVisible.value)
                  IconButton(
                      onClick = { webArticleViewModel.onStartTextToSpeech(context as Activity) }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_speak_white),
                            contentDescription = "Text to speech icon")
                      }
              if (webArticleViewModel.starImageVisible.value)
                  IconButton(onClick = { webArticleViewModel.onFavoriteClick() }) {
                    // The star is drawn filled or outlined depending on starFilledIcon, so a
                    // favorite toggle in the view model changes only this painter.
                    Icon(
                        painter =
                            painterResource(
                                if (webArticleViewModel.starFilledIcon.value)
                                    R.drawable.ic_star_white_24dp
                                else R.drawable.ic_star_border_white_24dp),
                        contentDescription = "Favorite icon")
                  }
              IconButton(onClick = { webArticleViewModel.onShareClick() }) {
                Icon(
                    painter = painterResource(R.drawable.ic_share_white),
                    contentDescription = "Share icon")
              }
            })
      }) { scaffoldPadding ->
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues = scaffoldPadding),
            contentAlignment = Alignment.TopStart) {
              // The state is read once per recomposition into uiState so the smart cast holds
              // across the branch. Any other state draws nothing in the body.
              when (val uiState = webArticleUiState.value) {
                is WebArticleUiState.Content -> {
                  // The initial text scale is read from inAppTextScale. WiFi status is sampled
                  // only once, when the WebView is created, and is passed to loadWebView.
                  // refreshingContent is fed back in, so the WebView's refresh indicator follows
                  // the view model.
                  ComposeWebView(
                      initialInAppTextScale = webArticleViewModel.inAppTextScale.intValue,
                      shouldShowWithSound = uiState.videoSoundEnabled,
                      onWebViewCreated = { webView ->
                        webArticleViewModel.loadWebView(
                            webView, Connectivity.isConnectedWifi(context))
                      },
                      onReceivedError = { webResourceError ->
                        webArticleViewModel.handleWebViewError(webResourceError)
                      },
                      onInterceptWebNavigation = { request ->
                        webArticleViewModel.onInterceptWebNavigation(request)
                      },
                      onPageFinished = { _, webView ->
                        webArticleViewModel.onPageFinished(webView)
                      },
                      onWebProgressChanged = { progress ->
                        webArticleViewModel.onWebProgressChanged(progress)
                      },
                      onWebArticleRefresh = { webView ->
                        webArticleViewModel.onRefreshContent(webView)
                      },
                      refreshContent = webArticleViewModel.refreshingContent.value,
                  )
                  // Box stacks later children on top, so the skeleton covers the WebView while
                  // contentLoadingVisible is true. Its opaque background hides the page as it
                  // loads underneath.
                  if (webArticleViewModel.contentLoadingVisible.value) {
                    WebArticleLoading()
                  }
                }
                is WebArticleUiState.ConnectionError -> {
                  // Retry goes to the view model, which is expected to move the state back to
                  // Loading or Content.
                  NoInternetConnectionScreen { webArticleViewModel.onRetryClicked() }
                }
                is WebArticleUiState.Loading -> {
                  WebArticleLoading()
                }
                else -> {}
              }
            }
      }
}

/**
 * Draws a skeleton placeholder of gray shimmering shapes from top to bottom: a thin rule, two
 * full-width lines, a short line, a 200dp block and two more lines.
 */
@Composable
fun WebArticleLoading() {
  Column(
      modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(24.dp))
        // padding comes before clip and background, so the 18dp on each side leaves the gray shape
        // inset from the screen edges. This 2dp bar has the same inset as the taller lines below.
        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .height(2.dp)
                    .padding(horizontal = 18.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(gray40)
                    .shimmerLoadingAnimation())
        Spacer(modifier = Modifier.height(24.dp))
        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .height(18.dp)
                    .padding(horizontal = 18.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(gray40)
                    .shimmerLoadingAnimation())
        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .height(18.dp)
                    .padding(horizontal = 18.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(gray40)
                    .shimmerLoadingAnimation())
        Spacer(modifier = Modifier.height(10.dp))
        // The 100dp width includes the 18dp padding on both sides, so the visible gray bar is 100
        // − 36 = 64dp wide.
        Box(
            modifier =
                Modifier.width(100.dp)
                    .height(18.dp)
                    .padding(horizontal = 18.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(gray40)
                    .shimmerLoadingAnimation())
        Spacer(modifier = Modifier.height(32.dp))
        // A 200dp tall block, larger than the 18dp text lines around it, with 32dp spacing above
        // and below.
        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .height(200.dp)
                    .padding(horizontal = 18.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(gray40)
                    .shimmerLoadingAnimation())
        Spacer(modifier = Modifier.height(32.dp))
        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .height(18.dp)
                    .padding(horizontal = 18.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(gray40)
                    .shimmerLoadingAnimation())
        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .height(18.dp)
                    .padding(horizontal = 18.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(gray40)
                    .shimmerLoadingAnimation())
      }
}
