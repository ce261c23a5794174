package de.bravirel.agmasdk.android

import com.iabtcf.decoder.TCString

/**
 * Returns true if the TCF consent string grants vendor consent to vendor 1122.
 * An undecodable string counts as not allowed.
 */
fun String.isAllowedAgmaConsentString(): Boolean {
    return try {
        TCString.decode(this).vendorConsent.contains(1122)
    } catch (e: Exception) {
        false
    }
}

fun String.hasRequiredConsentsForId5(): Boolean {
    return try {
        // Both vendors 1122 and 131 need consent; a string that fails to decode counts as missing
        // consent.
        TCString.decode(this).vendorConsent.containsAll(1122, 131)
    } catch (e: Exception) {
        false
    }
}
