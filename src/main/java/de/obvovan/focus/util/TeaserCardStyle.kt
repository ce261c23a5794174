package de.obvovan.focus.util

import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import de.obvovan.focus.R

/**
 * The look of a card in the feed and in articles: the teaser background, a flat card with the
 * teaser corner radius.
 */
fun MaterialCardView.applyTeaserCardStyle() {
    setCardBackgroundColor(ContextCompat.getColor(context, R.color.teaser_card_background))
    cardElevation = 0f
    radius = resources.getDimension(R.dimen.teaser_radius)
    useCompatPadding = false
}
