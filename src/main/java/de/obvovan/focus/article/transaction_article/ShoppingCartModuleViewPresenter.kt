/*
 * Builds the shopping cart module of a transaction article from one item and returns it unattached
 * for the caller to add. It fills the label, title and text, colours the bar, and loads the
 * product image. The whole view becomes the click target when the item has a target url.
 */
package de.obvovan.focus.article.transaction_article

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import de.obvovan.focus.R
import de.obvovan.focus.overview.model.OutboundOnClickListener

/**
 * The shopping cart module of a transaction article: a product with label, title, text, image
 * and a coloured bar; a tap opens the product's page.
 */
class ShoppingCartModuleViewPresenter(
    private val rootViewGroup: ViewGroup,
    private val item: ShoppingCartModuleItem,
    private val articleUrl: String?,
) {

    fun show(): ConstraintLayout {
        // attachToRoot is false, so rootViewGroup only supplies the layout params and the caller
        // adds the view.
        val view = LayoutInflater.from(rootViewGroup.context)
            .inflate(R.layout.view_transaction_article_shopping_cart_module, rootViewGroup, false) as ConstraintLayout
        view.requireViewById<TextView>(R.id.shopping_cart_label).text = item.label
        view.requireViewById<TextView>(R.id.shopping_cart_title).text = item.title
        view.requireViewById<TextView>(R.id.shopping_cart_text).text = item.text
        // An unparseable colour makes Color.parseColor throw; runCatching swallows that, and the
        // bar keeps the colour from the layout.
        item.barColorHex?.let { hex ->
            runCatching { Color.parseColor(hex) }.getOrNull()?.let { view.requireViewById<View>(R.id.shopping_cart_bar).setBackgroundColor(it) }
        }
        val image = view.requireViewById<ImageView>(R.id.shopping_cart_image)
        // With no url the image is hidden; otherwise Picasso loads it asynchronously.
        if (item.imageUrl.isNullOrEmpty()) image.visibility = View.GONE else Picasso.get().load(item.imageUrl).into(image)
        // The listener goes on the whole module, and only when the target url is non-null; the
        // tracked label is "shopping_cart_module".
        item.targetUrl?.let { view.setOnClickListener(OutboundOnClickListener(articleUrl, item.targetType, it, "shopping_cart_module")) }
        return view
    }
}
