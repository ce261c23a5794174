package de.obvovan.focus.sport_live

/**
 * The remote parameter sport_live_config as OldSportLiveRemoteConfig reads it with Gson:
 * {"enabledSportCompetitions": ["BUNDESLIGA", ...]}.
 */
class SportLiveConfig(val enabledSportCompetitions: List<String>?)
