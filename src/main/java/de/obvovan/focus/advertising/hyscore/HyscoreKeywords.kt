package de.obvovan.focus.advertising.hyscore

import com.appnexus.opensdk.AdView

/**
 * Each value of each hyscore key becomes a keyword of the Xandr request.
 */
fun AdView.addHyscoreKeywords(hyscoreEntity: HyscoreEntity?) {
    hyscoreEntity?.keywords?.forEach { (key, values) -> values.forEach { addCustomKeywords(key, it) } }
}

fun AdView.addSisKeywords(sisEntity: SisEntity?) {
    sisEntity?.keywords?.forEach { (key, values) -> values.forEach { addCustomKeywords(key, it) } }
}
