package de.bravirel.agmasdk.android.ortb2

/**
 * The OpenRTB Device object an AnalyticsEvent carries; none of its fields is read in the tree.
 */
class Device
