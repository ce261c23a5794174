// Stand-in for the INFOnline IOMb library's setup (see de/infonline/lib/iomb/IOMB.kt).
package de.infonline.lib.iomb.measurements.iomb

data class IOMBSetup(val baseUrl: String, val offerIdentifier: String)
