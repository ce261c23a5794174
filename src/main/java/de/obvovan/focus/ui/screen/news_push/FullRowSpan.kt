/*
 * Gives a lazy grid item a fixed span of four columns, whatever the grid's column count or the
 * item's position.
 */
package de.obvovan.focus.ui.screen.news_push

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private object FullRowSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    // Spans four grid columns
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        // The scope, including its maxLineSpan, is ignored.
        return GridItemSpan(4)
    }
}
