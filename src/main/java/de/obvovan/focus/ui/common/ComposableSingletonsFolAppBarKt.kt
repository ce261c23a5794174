/*
 * Holds composable lambdas as shared values that are built once and reused: icons for search, back
 * and done, an empty actions row, an actions row of two icon buttons, and a preview-style
 * FolAppBar call that passes that row as its actions.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

object `ComposableSingletons$FolAppBarKt` {

    internal val `lambda$906235046`: @Composable (RowScope.() -> Unit) = { }
    internal val `lambda$-2077929104`: @Composable (() -> Unit) = { Icon(imageVector = Icons.Default.Search, contentDescription = null) }
    /**
     * Only the back icon has a content description, so screen readers announce it; the search and
     * done icons pass null and are skipped.
     */
    internal val `lambda$1114834167`: @Composable (() -> Unit) = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back button") }
    internal val `lambda$-562194215`: @Composable (() -> Unit) = { Icon(imageVector = Icons.Default.Done, contentDescription = null) }
    internal val `lambda$1356098861`: @Composable (RowScope.() -> Unit) = { IconButton(onClick = {  }, content = `lambda$-2077929104`); IconButton(onClick = {  }, content = `lambda$-562194215`) }

    private val `lambda$468525675`: @Composable (() -> Unit) = {
      FolAppBar(title = "This is the title", onBackClick = { }, actions = `lambda$1356098861`)
    }

}
