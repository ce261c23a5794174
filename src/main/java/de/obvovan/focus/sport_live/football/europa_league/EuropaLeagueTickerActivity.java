package de.obvovan.focus.sport_live.football.europa_league;

import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class EuropaLeagueTickerActivity extends BaseFootballTickerActivity {
}
