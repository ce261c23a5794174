/*
 * Names the feed file that ends a sport-live url. SportLiveType.getUrlBuilder appends the chosen
 * pathSegment after the competition's folder, so a url reads host/folder/file.
 */
package de.obvovan.focus.sport_live

/**
 * The last path segment (the feed file) of a sport-live url.
 */
enum class UrlLastPathSegment(val pathSegment: String) {
    TICKER("ticker.json"),
    ROUNDS("rounds.json"),
    SINGLE_ROUND_GROUPED("single-round-grouped.json"),
    LIVE_RESULTS_GROUPED("live-results-grouped.json"),
    LIVE_TABLE("live-table.json"),
    GOAL_SCORERS("goal-scorers.json"),
    TEAM("team.json"),
    PLAYER("player.json"),
    RACE_TICKER("race-ticker.json"),
    QUALI_TICKER("quali-ticker.json"),
    /**
     * F1SessionStandingFragment requests this file with the GP_NUMBER and SESSION query
     * parameters.
     */
    SESSION_STANDINGS("session-standings.json"),
    GP_OVERVIEW("gp-overview.json"),
    SCHEDULE("schedule.json"),
    DRIVERS_CHAMPIONSHIP("drivers-championship.json"),
    CONSTRUCTORS_CHAMPIONSHIP("constructors-championship.json"),
    BANNER("banner.json"),
}
