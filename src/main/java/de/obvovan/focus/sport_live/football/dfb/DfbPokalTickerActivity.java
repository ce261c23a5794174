package de.obvovan.focus.sport_live.football.dfb;

import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class DfbPokalTickerActivity extends BaseFootballTickerActivity {
}
