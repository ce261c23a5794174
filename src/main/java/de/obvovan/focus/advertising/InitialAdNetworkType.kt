package de.obvovan.focus.advertising

/**
 * The network a slot asks first; NONE leaves the choice to the slot's position.
 */
enum class InitialAdNetworkType {
    NONE,
    FACEBOOK_NATIVE,
}
