package de.bravirel.agmasdk.android.ortb2

/**
 * The OpenRTB User object an AnalyticsEvent carries; none of its fields is read in the tree.
 */
class User
