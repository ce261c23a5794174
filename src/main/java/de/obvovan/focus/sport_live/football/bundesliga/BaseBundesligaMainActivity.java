/*
 * Base for the main football screens of both Bundesliga leagues. It hides the toolbar title and
 * puts a league spinner in its place, whose selection follows the concrete activity class. On
 * create, the spinner is inflated, wired to switch between BundesligaMainActivity and
 * Bundesliga2MainActivity, synced and added to the toolbar. On restart it is synced again, so a
 * screen that comes back to the front shows its own league.
 */
package de.obvovan.focus.sport_live.football.bundesliga;

import android.os.Bundle;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.BaseFootballMainActivity;
import de.obvovan.focus.sport_live.football.bundesliga2.Bundesliga2MainActivity;
import de.obvovan.focus.util.Utils;

public abstract class BaseBundesligaMainActivity extends BaseFootballMainActivity {

    private BundesligaSpinner bundesligaSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        syncSpinner();
    }

    @Override
    public CharSequence getActionBarTitle() {
        // Null is returned because the spinner takes the place of the title; initActionBar also
        // turns title display off.
        return null;
    }

    protected void initActionBar() {
        Toolbar toolbar = getToolbar();

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ContextThemeWrapper context = new ContextThemeWrapper(this, R.style.MD_Theme_Focus_On_Primary);
        bundesligaSpinner = (BundesligaSpinner) LayoutInflater.from(context).inflate(R.layout.bundesliga_spinner, null);
        // The listener is attached before syncSpinner, so the sync selection reaches it. It only
        // starts a new screen when the chosen entry's class differs from this activity's class.
        bundesligaSpinner.setOnItemSelectedListener(new BundesligaSpinner.OnItemSelectedListener(this, BundesligaMainActivity.class, Bundesliga2MainActivity.class));

        syncSpinner();

        toolbar.addView(bundesligaSpinner);
    }

    private void syncSpinner() {
        // Position 1 is the default. Position 0 is chosen only when Utils.getClassOf reports
        // BundesligaMainActivity.
        int bundesligaSpinnerSelectedItemPosition = 1;

        if (Utils.getClassOf(this) == BundesligaMainActivity.class) {
            bundesligaSpinnerSelectedItemPosition = 0;
        }

        bundesligaSpinner.setSelection(bundesligaSpinnerSelectedItemPosition);
    }
}
