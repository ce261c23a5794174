/*
 * Shows a web page for a given URL inside a WebView, with a shimmer skeleton while it loads and a
 * retry screen when the connection fails. A Hilt view model built with the URL owns the state: its
 * UI state flow picks which body is drawn, and the screen forwards every WebView callback back to
 * it. Navigation events come from a second flow and become intents that try to open the URL in a
 * matching app. The view model's init runs once, on the first composition, before any WebView
 * content exists.
 */
package de.obvovan.focus.ui.screen.focus_plus_landing_page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.ui.common.ComposeWebView
import de.obvovan.focus.ui.common.FolAppBar
import de.obvovan.focus.ui.common.NoInternetConnectionScreen
import de.obvovan.focus.ui.common.shimmerLoadingAnimation
import de.obvovan.focus.ui.screen.focus_plus_landing_page.model.FocusPlusLandingPageUiState
import de.obvovan.focus.ui.screen.focus_plus_landing_page.model.FocusPlusNavigationEvent
import de.obvovan.focus.ui.theme.gray40

@Composable
fun FocusPlusLandingPageScreen(url: String, showAppBar: Boolean = true, onBackClick: () -> Unit) {
    // The creation callback hands the URL to the assisted factory only when no instance exists yet
    // for the current ViewModelStoreOwner, so a later recomposition with a different url reuses
    // the existing view model.
    val viewModel = hiltViewModel<FocusPlusLandingPageViewModel, FocusPlusLandingPageViewModel.Factory>(
        creationCallback = { factory -> factory.create(url) },
    )
    val focusPlusLandingPageUiState by viewModel.focusPlusLandingPageUiState.collectAsState()
    // Keyed on Unit, this runs once per entry into composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.init()
    }
    val context = LocalContext.current
    // Collection lives as long as the screen stays in composition; events emitted after it leaves
    // are not handled here. The context is the one captured when this effect first ran.
    LaunchedEffect(Unit) {
        viewModel.navigationEventFlow.collect { event ->
            when (event) {
                is FocusPlusNavigationEvent.OpenInAppIfPossible ->
                    IntentUtils.openInAppIfPossible(context, event.url)
            }
        }
    }
    Scaffold(
        topBar = {
            if (showAppBar) {
                FolAppBar(onBackClick = onBackClick)
            }
        },
        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.TopStart,
            ) {
                // Binding the delegated state to a local lets the when branches smart-cast it to
                // the concrete state type.
                when (val uiState = focusPlusLandingPageUiState) {
                    is FocusPlusLandingPageUiState.Content -> {
                        // All WebView lifecycle, error, navigation and progress callbacks go to
                        // the view model, which decides what to load, intercept or show.
                        ComposeWebView(
                            onWebViewCreated = { webView -> viewModel.loadWebView(webView) },
                            onReceivedError = { error -> viewModel.handleWebViewError(error) },
                            onInterceptWebNavigation = { request -> viewModel.onInterceptNavigation(request) },
                            onPageFinished = { _, webView -> viewModel.onPageFinished(webView) },
                            onWebProgressChanged = { progress -> viewModel.onWebProgressChanged(progress) },
                        )

                        // Box stacks its children in order, so the skeleton is drawn on top of the
                        // WebView and hides it while loadingVisible is true.
                        if (viewModel.loadingVisible.value) {
                            FocusPlusLandingPageLoading()
                        }
                    }

                    is FocusPlusLandingPageUiState.ConnectionError -> {
                        // Retry goes to the view model, which is then expected to move the state
                        // back to Content.
                        NoInternetConnectionScreen(onRetryClicked = { viewModel.onRetryClicked() })
                    }
                }
            }
        },
    )
}

/**
 * Draws a fixed placeholder layout of shimmering gray bars that fills the screen over the theme
 * background, roughly a thin line, a heading, a large block and text lines.
 */
@Composable
fun FocusPlusLandingPageLoading() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        // Padding comes before clip and background, so the 18dp on each side is left unpainted,
        // and the rounded bar is drawn only inside that inset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .padding(horizontal = 18.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(gray40)
                .shimmerLoadingAnimation(),
        )
        Spacer(modifier = Modifier.height(24.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dp)
                .padding(horizontal = 18.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(gray40)
                .shimmerLoadingAnimation(),
        )
        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dp)
                .padding(horizontal = 18.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(gray40)
                .shimmerLoadingAnimation(),
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Because the padding is applied inside the 100dp width, the visible bar is 100 − 2 × 18 =
        // 64dp wide.
        Box(
            modifier = Modifier
                .width(100.dp)
                .height(18.dp)
                .padding(horizontal = 18.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(gray40)
                .shimmerLoadingAnimation(),
        )
        Spacer(modifier = Modifier.height(32.dp))
        // This 200dp block stands in for a large content area, such as an image, with 32dp gaps
        // above and below it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .padding(horizontal = 18.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(gray40)
                .shimmerLoadingAnimation(),
        )
        Spacer(modifier = Modifier.height(32.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dp)
                .padding(horizontal = 18.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(gray40)
                .shimmerLoadingAnimation(),
        )
        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dp)
                .padding(horizontal = 18.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(gray40)
                .shimmerLoadingAnimation(),
        )
    }
}
