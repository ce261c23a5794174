package de.obvovan.focus.sport_live.football.cl;

import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class ChampionsLeagueTickerActivity extends BaseFootballTickerActivity {
}
