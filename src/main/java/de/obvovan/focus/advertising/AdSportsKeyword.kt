package de.obvovan.focus.advertising

/**
 * The sport competition a sport-live screen shows, for the ad targeting of that screen.
 */
enum class AdSportsKeyword {
    SPORT_BULI,
    SPORT_F1,
    SPORT_PD,
    SPORT_PL,
    SPORT_WM_QUALI,
    SPORT_CL,
    SPORT_EL,
    SPORT_DFB,
    SPORT_CHAMPIONSHIP,
}
