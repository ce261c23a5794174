package de.obvovan.focus.article

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import de.obvovan.focus.R

/**
 * Stands for content this app version cannot show: it asks the reader to update the app; its
 * button calls the article screen's onClickUpdateApp.
 */
class ArticleUpdateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_article_update, this)
    }
}
