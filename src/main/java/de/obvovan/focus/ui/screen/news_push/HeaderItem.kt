/*
 * Draws the header of the topic grid as a lazy grid item by passing the view model, both mode
 * flags and the topic list unchanged to HeaderElement.
 */
package de.obvovan.focus.ui.screen.news_push

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.obvovan.focus.ui.screen.news_push.model.TopicUiModel

private class HeaderItem(
    private val viewModel: NewsPushViewModel,
    private val onBoardingMode: Boolean,
    private val bottomSheetMode: Boolean,
    private val gridTopics: List<TopicUiModel>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // The grid item scope is not used; the only layout change here is horizontal padding of
        // contentPadding, with vertical padding set to zero.
        HeaderElement(
            modifier = Modifier.padding(horizontal = contentPadding, vertical = 0.dp),
            viewModel = viewModel,
            onBoardingMode = onBoardingMode,
            bottomSheetMode = bottomSheetMode,
            gridTopics = gridTopics
        )
    }
}
