/*
 * Builds the author line view: it inflates the layout's TextView and fills it with the item's text
 * turned into clickable spans, in italic Roboto.
 */
package de.obvovan.focus.article.author_text

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import de.obvovan.focus.R
import de.obvovan.focus.article.ArticlePageView
import de.obvovan.focus.util.FolLinkMovementMethod
import de.obvovan.focus.util.StringUtils
import de.obvovan.focus.util.TextViewUtils

/**
 * The author line of an article, its links clickable.
 */
class AuthorTextViewPresenter {

    fun show(item: AuthorTextItem, context: Context): View =
        (LayoutInflater.from(context).inflate(R.layout.view_content_authors, null, false) as TextView).apply {
            // Without this movement method, the link spans would not react to taps.
            movementMethod = FolLinkMovementMethod.getInstance()
            TextViewUtils.setText(this, StringUtils.createClickableUrlSpanned(context, item.text, null), ArticlePageView.fontRobotoItalic)
        }
}
