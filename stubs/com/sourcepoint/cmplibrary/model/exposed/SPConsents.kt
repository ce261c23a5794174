// Stand-in for the Sourcepoint consent library's consent result (com.sourcepoint.cmplibrary, not
// served by any registry): the TCF consent string and the grant of each vendor, as the consent
// message hands them to the app.
package com.sourcepoint.cmplibrary.model.exposed

data class SPConsents(
    val tcString: String,
    val vendorGrants: Map<String, Boolean>,
)
