/*
 * Inflates the conclusion layout into a detached view and fills it; the caller adds the returned
 * view itself.
 */
package de.obvovan.focus.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.obvovan.focus.R
import de.obvovan.focus.article.model.ConclusionItem
import de.obvovan.focus.util.FolLinkMovementMethod
import de.obvovan.focus.util.StringUtils

/**
 * The conclusion box of an article: its headline above its text.
 */
class ArticleConclusionViewPresenter(private val rootViewGroup: ViewGroup, private val item: ConclusionItem) {

    fun show(): View {
        val context = rootViewGroup.context
        // attachToRoot is false, so the parent's layout params apply but the view isn't added.
        val view = LayoutInflater.from(context).inflate(R.layout.view_article_conclusion, rootViewGroup, false)
        view.requireViewById<TextView>(R.id.article_conclusion_headline).apply {
            text = item.headline
            // An empty headline hides its TextView, leaving no blank gap.
            visibility = if (item.headline.isEmpty()) View.GONE else View.VISIBLE
        }
        view.requireViewById<TextView>(R.id.article_conclusion_text).apply {
            // Without this movement method, link spans wouldn't react to taps.
            movementMethod = FolLinkMovementMethod.getInstance()
            text = StringUtils.createClickableUrlSpanned(context, item.text, null)
        }
        return view
    }
}
