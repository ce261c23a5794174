package de.obvovan.focus.info

import de.obvovan.focus.info.opt_out.OptOutGoogleAnalyticsActivity
import de.obvovan.focus.info.opt_out.OptOutSzmActivity

/**
 * The entries of the info list: pages shown by URL, screens opened by intent, and the app's own
 * facts. The id is the text shown in the list.
 */
object InfoContent {

    class InfoItem(val id: String, val url: String? = null, val activityClass: Class<*>? = null) {

        fun isTypeIntent(): Boolean = activityClass != null

        override fun toString(): String = id
    }

    @JvmField
    val ITEMS: List<InfoItem> = listOf(
        InfoItem("Über die App"),
        InfoItem("Impressum", url = "http://www.publisher.example/impressum/"),
        InfoItem("Datenschutz", url = "http://www.publisher.example/datenschutz/datenschutz-apps/"),
        InfoItem("Nutzungsbedingungen", url = "http://www.publisher.example/agb/websites-agb/"),
        InfoItem("Nutzungsanalyse (Opt-out)", activityClass = OptOutGoogleAnalyticsActivity::class.java),
        InfoItem("Reichweitenmessung (Opt-out)", activityClass = OptOutSzmActivity::class.java),
    )

    @JvmField
    val ITEM_MAP: Map<String, InfoItem> = ITEMS.associateBy { it.id }
}
