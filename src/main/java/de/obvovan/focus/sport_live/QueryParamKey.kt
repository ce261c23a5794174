package de.obvovan.focus.sport_live

/**
 * The query parameters of the sport-live urls; the constant's name is the parameter's name.
 */
enum class QueryParamKey {
    EVENT_ID,
    ROUND,
    TEAM_ID,
    PLAYER_ID,
    GP_NUMBER,
}
