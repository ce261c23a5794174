/*
 * Carries no data; only its type tells a receiver anything.
 */
package de.obvovan.focus.advertising.interstitial

class InvokeInterstitialAdBusEvent
