package de.obvovan.focus.sport_live.football.bundesliga;

import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class BundesligaTickerActivity extends BaseFootballTickerActivity {
}
