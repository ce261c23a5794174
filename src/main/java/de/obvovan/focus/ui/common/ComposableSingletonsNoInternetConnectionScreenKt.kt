/*
 * Keeps one shared row-scoped lambda that shows the no-connection button label, read from a string
 * resource, in normal font weight.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.obvovan.focus.R

object `ComposableSingletons$NoInternetConnectionScreenKt` {

    internal val `lambda$-427378472`: @Composable (RowScope.() -> Unit) = { Text(text = stringResource(R.string.web_article_no_connection_button_text), fontWeight = FontWeight.Normal) }

}
