package de.bravirel.agmasdk.android.ortb2

/**
 * The OpenRTB App object an AnalyticsEvent carries; none of its fields is read in the tree.
 */
class App
