/*
 * Shows one advertising teaser as a vertical LinearLayout that inflates its own layout when
 * created. handle fills the label, overhead, headline and image from the item, and hides the label
 * and image when their data is missing. It makes the whole view clickable only when the item has a
 * target url.
 */
package de.obvovan.focus.article.transaction_article

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import de.obvovan.focus.R
import de.obvovan.focus.overview.model.OutboundOnClickListener

/**
 * One advertising teaser: label, image, overhead and headline; a tap opens its target.
 */
class AdvertisingTeaserView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        // Inflating with this as the root attaches the layout's views inside this LinearLayout,
        // which is why requireViewById on this can find them.
        View.inflate(context, R.layout.view_transaction_article_advertising_teaser, this)
    }

    /**
     * @param url the page the teaser belongs to, tracked with the click
     */
    fun handle(url: String, item: AdvertisingTeaserItem) {
        requireViewById<TextView>(R.id.advertising_teaser_label).apply {
            text = item.label
            // The label is hidden for null or "" so no empty line shows above the teaser.
            visibility = if (item.label.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        requireViewById<TextView>(R.id.advertising_teaser_overhead).text = item.overhead
        requireViewById<TextView>(R.id.advertising_teaser_headline).text = item.headline
        val image = requireViewById<ImageView>(R.id.advertising_teaser_image)
        if (item.imageUrl.isNullOrEmpty()) image.visibility = View.GONE else Picasso.get().load(item.imageUrl).into(image)
        // With a null target url no listener is set, so a tap on the teaser does nothing.
        item.targetUrl?.let { setOnClickListener(OutboundOnClickListener(url, item.targetType, it, "advertising_teaser")) }
    }
}
