package de.obvovan.focus.advertising.mediation

/**
 * The network an ad listener reports for when the ad server mediates to it (NONE: no mediation).
 */
enum class MediationNetwork {
    NONE,
    AMAZON,
}
