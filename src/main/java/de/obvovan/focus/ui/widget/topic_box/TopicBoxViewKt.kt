/*
 * Holds the top padding applied to the exceptional-event layout.
 */
@file:JvmName("TopicBoxViewKt")

package de.obvovan.focus.ui.widget.topic_box

import androidx.compose.ui.unit.dp

internal val verticalPaddingExceptionalEvent = 8.dp
