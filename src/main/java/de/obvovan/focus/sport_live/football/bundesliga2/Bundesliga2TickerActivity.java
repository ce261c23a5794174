package de.obvovan.focus.sport_live.football.bundesliga2;

import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class Bundesliga2TickerActivity extends BaseFootballTickerActivity {
}
