/*
 * Fills a lazy row with one TopicItem per topic in firstRowTopics, in list order. Every item
 * shares the same itemWidth state, and its clicks and long presses are sent to the view model.
 */
package de.obvovan.focus.ui.screen.news_push

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import de.obvovan.focus.ui.screen.news_push.model.TopicUiModel

private class TopicRowContent(
    val firstRowTopics: List<TopicUiModel>,
    val itemWidth: MutableState<Dp>,
    val viewModel: NewsPushViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(firstRowTopics.size) { index ->
            val topic = firstRowTopics[index]
            TopicItem(
                topic = topic,
                itemWidth = itemWidth,
                onLongPress = remember(viewModel, topic) { { viewModel.onLongPressTopicClick(topic.description) } },
                onClick = remember(viewModel, topic) { { viewModel.onTopicClick(topic.id) } },
            )
        }
    }
}
