/*
 * Hosts the WM_QUALI ticker in WmQualiTickerFragment under the ticker headline;
 * WmQualiMatchDayFragment starts it.
 */
package de.obvovan.focus.sport_live.football.wm_quali;

import android.content.Intent;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;

public class WmQualiTickerActivity extends BaseFootballTickerActivity {

    /**
     * The ticker has its own headline string, separate from the wm_quali_headline used by the
     * other screens.
     */
    @Override
    protected CharSequence getCompetitionActivityTitle() {
        return getResources().getString(R.string.wm_quali_ticker_headline);
    }

    @Override
    protected Class<? extends BaseFootballTickerFragment> getFragmentClass() {
        return WmQualiTickerFragment.class;
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        return super.getSupportParentActivityIntent();
    }
}
