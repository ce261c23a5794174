/*
 * Holds four composable lambdas, each drawing one web article toolbar icon with its content
 * description: comments, font size and text to speech from drawable resources, and share from the
 * Material icon set. Because they are object properties, every caller gets the same lambda
 * instance rather than a new one.
 */
package de.obvovan.focus.ui.screen.webarticle

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import de.obvovan.focus.R

internal object ComposableSingletonsWebArticleScreenKt {
    val commentsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_comment),
            contentDescription = "Comments"
        )
    }

    val fontSizeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.text_size_icon_button),
            contentDescription = "Change font size icon"
        )
    }

    val textToSpeechIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.text_to_speech_icon),
            contentDescription = "Text to speech icon"
        )
    }

    val shareIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Share,
            contentDescription = "Share icon",
        )
    }
}
