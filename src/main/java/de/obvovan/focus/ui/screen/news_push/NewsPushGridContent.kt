/*
 * Builds a lazy grid's content in a fixed order: a full-width header, then a full-width
 * horizontally scrolling row of firstRowTopics, then either loading placeholders or one tile per
 * grid topic. Taps and long presses on real tiles go to the view model, as the topic's id and
 * description respectively. The first row and the grid tiles share the itemWidth state, so one
 * change to it resizes both. showShimmering is read while the items are declared, so a change to
 * it swaps placeholders and real topics on the next recomposition.
 */
package de.obvovan.focus.ui.screen.news_push

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.obvovan.focus.ui.screen.news_push.model.TopicUiModel

internal class NewsPushGridContent(
    private val showShimmering: MutableState<Boolean>,
    private val gridTopics: List<TopicUiModel>,
    private val viewModel: NewsPushViewModel,
    private val onBoardingMode: Boolean,
    private val bottomSheetMode: Boolean,
    private val firstRowTopics: List<TopicUiModel>,
    private val itemWidth: MutableState<Dp>,
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        // GridItemSpan(maxLineSpan) makes the item fill every column of its line, so the header
        // and the row never share a line with topic tiles.
        grid.item(span = { GridItemSpan(maxLineSpan) }) {
            NewsPushHeader(
                viewModel,
                onBoardingMode,
                bottomSheetMode,
                gridTopics
            )
        }
        // Horizontally scrolling first row of topics
        grid.item(span = { GridItemSpan(maxLineSpan) }) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Keyed on firstRowTopics and viewModel, so LazyRow gets the same content object
                // until one of those changes; itemWidth is read inside and is not a key.
                val firstRowContent: LazyListScope.() -> Unit =
                    remember(firstRowTopics, viewModel) {
                        NewsPushFirstRowContent(
                            firstRowTopics,
                            itemWidth,
                            viewModel
                        )
                    }

                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(horizontalGridSpacing),
                    content = firstRowContent
                )
            }
        }

        // While loading, 14 tiles with an empty model, a fixed 60.dp size, a shimmering background
        // and no-op handlers stand in for the topics.
        if (showShimmering.value) {
            grid.items(count = 14) {
                TopicItem(
                    topicUiModel = TopicUiModel(
                        id = "",
                        description = ""
                    ),
                    itemSize = mutableStateOf(60.dp),
                    shimmeringBackground = showShimmering.value,
                    onItemClick = {},
                    onLongPressItem = {}
                )
            }
        } else {
            // With a null key, items are identified by position, so reordering gridTopics rebinds
            // tiles by index instead of following each topic.
            grid.items(
                count = gridTopics.size,
                key = null,
                contentType = { null }
            ) { index ->
                val topic = gridTopics[index]
                // Handlers are remembered per viewModel and topic, so a tile keeps the same
                // lambdas across recompositions.
                TopicItem(
                    topicUiModel = topic,
                    itemSize = itemWidth,
                    onLongPressItem = remember(viewModel, topic) {
                        { viewModel.onLongPressTopicClick(topic.description) }
                    },
                    onItemClick = remember(viewModel, topic) {
                        { viewModel.onTopicClick(topic.id) }
                    },
                )
            }
        }
    }
}
