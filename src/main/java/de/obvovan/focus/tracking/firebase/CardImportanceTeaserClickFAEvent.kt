package de.obvovan.focus.tracking.firebase

import android.os.Bundle
import de.obvovan.focus.teaser.model.TeaserEntity

/**
 * The user tapped the top news card of the home feed.
 */
class CardImportanceTeaserClickFAEvent(private val teaser: TeaserEntity) :
    FirebaseEventWithPageViewData("card_importance_teaser_click") {
    override val category: String = "teaser"
    override val extraData: Bundle
        get() = Bundle().apply {
            putString("url", teaser.url)
            putString("teaser_type", teaser.teaserType.value)
        }
}
