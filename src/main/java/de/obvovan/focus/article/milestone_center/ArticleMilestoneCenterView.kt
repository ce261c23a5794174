/*
 * Inflates the milestone box layout once, then fills it on each handle call. The title shows only
 * when it is non-empty. The rows container is emptied and refilled with one inflated row per
 * milestone, in list order.
 */
package de.obvovan.focus.article.milestone_center

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import de.obvovan.focus.R

/**
 * Shows a milestone box: its title, then one row per milestone with its date and text.
 */
class ArticleMilestoneCenterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_article_milestone_center, this)
    }

    fun handle(item: MilestoneCenterEntity) {
        requireViewById<TextView>(R.id.milestone_center_title).apply {
            text = item.title
            // Hiding the empty title keeps its space from showing above the rows.
            visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        val rows = requireViewById<LinearLayout>(R.id.milestone_center_rows)
        // Clearing first lets handle run again on the same view without rows left over. For
        // example, 3 milestones and then 2 leave 2 rows.
        rows.removeAllViews()
        // Each row is inflated against the rows container only to get its layout params, not
        // attached, then added explicitly.
        item.milestones.forEach { milestone ->
            val row = LayoutInflater.from(context).inflate(R.layout.view_article_milestone, rows, false)
            row.requireViewById<TextView>(R.id.milestone_date).text = milestone.date
            row.requireViewById<TextView>(R.id.milestone_text).text = milestone.text
            rows.addView(row)
        }
    }
}
