package de.obvovan.focus.sport_live.football.championship;

import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class ChampionshipTickerActivity extends BaseFootballTickerActivity {
}
