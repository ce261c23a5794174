/*
 * Returns the topic-box background brush, a top-to-bottom gradient. The dark theme uses three
 * stops that return to the starting colour at the bottom, while the light theme uses two stops,
 * going from its white constant to its black one.
 */
package de.obvovan.focus.ui.widget.topic_box.common

import androidx.compose.ui.graphics.Brush

import de.obvovan.focus.ui.theme.topicBoxBlackBackgroundGradientDark
import de.obvovan.focus.ui.theme.topicBoxBlackBackgroundGradientLight
import de.obvovan.focus.ui.theme.topicBoxWhiteBackgroundGradientDark
import de.obvovan.focus.ui.theme.topicBoxWhiteBackgroundGradientLight

fun getGradientBackgroundBrush(isDark: Boolean) = if (isDark) {
    Brush.verticalGradient(
        listOf(
            topicBoxBlackBackgroundGradientDark,
            topicBoxWhiteBackgroundGradientDark,
            topicBoxBlackBackgroundGradientDark
        )
    )
} else {
    Brush.verticalGradient(
        listOf(
            topicBoxWhiteBackgroundGradientLight,
            topicBoxBlackBackgroundGradientLight
        )
    )
}
