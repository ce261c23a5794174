/*
 * Shows one offer of an affiliate module in a recycled list. Item carries the offer together with
 * the page url and creates the view, and handle binds an offer to it. Because a view may be bound
 * again for another offer, every bind sets visibility both ways: images and the button are shown
 * again when present, not only hidden when missing.
 */
package de.obvovan.focus.article.transaction_article

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import de.obvovan.focus.R
import de.obvovan.focus.layout.recycler_view.RecyclerItem
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.overview.model.OutboundOnClickListener

/**
 * One offer of an affiliate module: the shop's icon, the product image, a text and the button to
 * the offer.
 */
class AffiliateModuleItemView(context: Context) : LinearLayout(context), RecyclerItemView<AffiliateModuleItemView.Item> {

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_transaction_article_affiliate_item, this)
    }

    /**
     * Fills the two images, the text and the button from the offer held in the item.
     */
    override fun handle(item: Item) {
        val entity = item.affiliateModuleItem
        loadInto(entity.iconUrl, requireViewById(R.id.affiliate_item_icon))
        loadInto(entity.imageUrl, requireViewById(R.id.affiliate_item_image))
        requireViewById<TextView>(R.id.affiliate_item_text).text = entity.text
        val button = requireViewById<MaterialButton>(R.id.affiliate_item_button)
        val buttonItem = entity.buttonItem
        val targetUrl = buttonItem?.targetUrl
        // The button needs both a button entry and its url; without either it is hidden and keeps
        // no listener from this bind.
        if (buttonItem == null || targetUrl == null) {
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE
            button.text = buttonItem.buttonText
            // item.sourceUrl is the page the offer sits on and goes into the tracked click with
            // the label "affiliate_module".
            button.setOnClickListener(OutboundOnClickListener(item.sourceUrl, buttonItem.targetType, targetUrl, "affiliate_module"))
        }
    }

    /**
     * Nothing is held between binds, so there is nothing to release when the view is recycled.
     */
    override fun onMovedToScrapHeap() = Unit

    /**
     * Shows the image view and loads the url into it, or hides the view for a null or empty url.
     */
    private fun loadInto(url: String?, imageView: ImageView) {
        if (url.isNullOrEmpty()) {
            imageView.visibility = View.GONE
        } else {
            // Needed because a recycled view may have been hidden by an earlier offer that had no
            // image.
            imageView.visibility = View.VISIBLE
            Picasso.get().load(url).into(imageView)
        }
    }

    /**
     * Pairs an offer with the url of its page so the view can track clicks against that page.
     */
    class Item(val affiliateModuleItem: AffiliateModuleItem, val sourceUrl: String?) : RecyclerItem<AffiliateModuleItemView> {
        override fun createView(context: Context) = AffiliateModuleItemView(context)
    }
}
