package de.obvovan.focus.sport_live.football.primera_division;

import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class PrimeraDivisionTickerActivity extends BaseFootballTickerActivity {
}
