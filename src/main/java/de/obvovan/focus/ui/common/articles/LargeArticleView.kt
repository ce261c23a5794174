/*
 * Shows the large teaser view for a TeaserEntity inside Compose by wrapping the classic Android
 * view that TeaserViewL builds, and reports taps on the card to the given callback.
 */
package de.obvovan.focus.ui.common.articles

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import de.obvovan.focus.overview.teaser.TeaserViewL
import de.obvovan.focus.teaser.model.TeaserEntity

@Composable
fun LargeArticleView(
    modifier: Modifier,
    entity: TeaserEntity?,
    isTypeBreakingNews: Boolean,
    isPaywallIconVisible: Boolean = false,
    isSectionVisible: Boolean = true,
    teaserCardClick: (TeaserEntity) -> Unit
) {
    // With a null entity the composable returns at once and draws nothing.
    if (entity == null) {
        return
    }
    val context = LocalContext.current
    // The arguments go in this order: breaking-news flag, section visibility, then paywall icon
    // visibility, which differs from MediumArticleView; a null view also leaves nothing drawn.
    val compView = TeaserViewL.Item(entity).createViewForCompose(context, isTypeBreakingNews, isSectionVisible, isPaywallIconVisible)
    if (compView != null) {
        // AndroidView runs the factory only once, so the extra click listener and the full-width,
        // wrap-height layout params are set on the first view built.
        AndroidView(
            factory = {
                compView.registerAdditionalClickListener { teaserCardClick.invoke(entity) }
                compView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                compView
            }, modifier = modifier
        )
    }
}
