/*
 * Hosts the live ticker of one session. The race gets F1RaceTickerFragment; any other session gets
 * F1QualiTickerFragment. The intent's extras become the fragment's arguments unchanged, so the
 * fragment reads the grand prix number, session and heading from there.
 */
package de.obvovan.focus.sport_live.f1;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.f1.model.SessionTickerType;

/**
 * The live ticker of a qualifying or a race; the intent's extras (grand prix number, session,
 * heading) are its fragment's arguments.
 */
public class F1SessionTickerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_live);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.f1_session_ticker_title);
        }
        // After recreation the fragment manager restores the fragment with its arguments, and
        // adding it again would put a second one on top.
        if (savedInstanceState == null) {
            String session = getIntent().getStringExtra(F1SessionStandingFragment.EXTRA_SESSION_TYPE);
            // Only the exact name RACE selects the race ticker; any other value, or a missing
            // extra (null), gives the qualifying ticker.
            Fragment fragment = SessionTickerType.RACE.name().equals(session) ? new F1RaceTickerFragment() : new F1QualiTickerFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen and returns to whatever started it.
        finish();
        return true;
    }
}
