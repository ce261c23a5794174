package de.obvovan.focus.sport_live.football.premier_league;

import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class PremierLeagueTickerActivity extends BaseFootballTickerActivity {
}
