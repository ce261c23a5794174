/*
 * Builds the PDF box card for one article item and returns it without attaching it; the caller
 * adds it to the layout. Each part of the card is hidden when its data is missing. The button is
 * wired to an outbound click that carries the article url and the box's position.
 */
package de.obvovan.focus.article.pdf_box

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import de.obvovan.focus.R
import de.obvovan.focus.overview.model.OutboundOnClickListener

/**
 * The PDF box of an article: a card with image, headline, text and a button leading to the PDF
 * (or its shop page). The box's position in the article goes into the tracked click.
 */
class PdfBoxViewPresenter(
    private val rootViewGroup: ViewGroup,
    private val item: PdfBoxItem,
    private val articleUrl: String?,
    private val position: Int,
) {

    fun show(): MaterialCardView {
        // Passing false for attachToRoot lets rootViewGroup supply the layout params without
        // adding the card, so the caller must add the returned card itself.
        val card = LayoutInflater.from(rootViewGroup.context).inflate(R.layout.view_article_pdf_box, rootViewGroup, false) as MaterialCardView
        card.requireViewById<TextView>(R.id.pdf_box_headline).apply {
            text = item.headline
            // Hides the headline view for null or "", so the empty view takes no space.
            visibility = if (item.headline.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        card.requireViewById<TextView>(R.id.pdf_box_text).text = item.text
        val imageUrl = item.imageUrl
        val image = card.requireViewById<ImageView>(R.id.pdf_box_image)
        // With no url the image view is removed from the layout; otherwise Picasso loads the image
        // into it asynchronously.
        if (imageUrl.isNullOrEmpty()) image.visibility = View.GONE else Picasso.get().load(imageUrl).into(image)
        card.requireViewById<MaterialButton>(R.id.pdf_box_button).apply {
            text = item.buttonText
            item.buttonColorHex?.let { hex ->
                runCatching { Color.parseColor(hex) }.getOrNull()?.let { backgroundTintList = ColorStateList.valueOf(it) }
            }
            if (item.isValid) {
                // The position goes into the click's tracking label; for example, position 3 gives
                // "pdf_box_3".
                setOnClickListener(OutboundOnClickListener(articleUrl, item.targetType, item.targetUrl, "pdf_box_$position"))
            } else {
                visibility = View.GONE
            }
        }
        return card
    }
}
