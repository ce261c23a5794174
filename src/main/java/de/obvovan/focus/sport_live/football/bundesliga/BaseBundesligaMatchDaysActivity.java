/*
 * Base for the match-day screens of both Bundesliga leagues. It replaces the toolbar title with a
 * league spinner that switches between BundesligaMatchDaysActivity and
 * Bundesliga2MatchDaysActivity. The spinner is inflated in a themed context, given its listener,
 * set to the entry for the current class, and then added to the toolbar. It is synced only during
 * onCreate; there is no onRestart resync here.
 */
package de.obvovan.focus.sport_live.football.bundesliga;

import android.os.Bundle;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.bundesliga2.Bundesliga2MatchDaysActivity;
import de.obvovan.focus.util.Utils;

public abstract class BaseBundesligaMatchDaysActivity extends BaseFootballMatchDaysActivity {

    private BundesligaSpinner bundesligaSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
    }

    @Override
    public CharSequence getActionBarTitle() {
        // Returns null because the spinner stands in for the title text.
        return null;
    }

    protected void initActionBar() {
        Toolbar toolbar = getToolbar();

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ContextThemeWrapper context = new ContextThemeWrapper(this, R.style.MD_Theme_Focus_On_Primary);
        bundesligaSpinner = (BundesligaSpinner) LayoutInflater.from(context).inflate(R.layout.bundesliga_spinner, null);
        // Because the listener is set before syncSpinner, the initial setSelection reaches it. The
        // listener ignores an entry whose class is the one already shown.
        bundesligaSpinner.setOnItemSelectedListener(new BundesligaSpinner.OnItemSelectedListener(this, BundesligaMatchDaysActivity.class, Bundesliga2MatchDaysActivity.class));

        syncSpinner();

        toolbar.addView(bundesligaSpinner);
    }

    private void syncSpinner() {
        // Defaults to the second league; only BundesligaMatchDaysActivity, as reported by
        // Utils.getClassOf, gets position 0.
        int bundesligaSpinnerSelectedItemPosition = 1;

        if (Utils.getClassOf(this) == BundesligaMatchDaysActivity.class) {
            bundesligaSpinnerSelectedItemPosition = 0;
        }

        bundesligaSpinner.setSelection(bundesligaSpinnerSelectedItemPosition);
    }
}
