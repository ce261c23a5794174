package de.obvovan.focus.article.ad_button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import de.obvovan.focus.R

/**
 * A button of an article leading to an ad's or a partner's page, with an optional line below it.
 */
class ArticleAdButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val button: MaterialButton
    private val subtext: TextView

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_article_ad_button, this)
        button = requireViewById(R.id.article_ad_button)
        subtext = requireViewById(R.id.article_ad_button_subtext)
    }

    fun setSubtext(text: String?) {
        subtext.text = text
        subtext.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
