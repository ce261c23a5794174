/*
 * Hosts the standings screen of one session. The intent's extras become the fragment's arguments,
 * so F1SessionStandingFragment reads the grand prix number and session from there.
 */
package de.obvovan.focus.sport_live.f1;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;

/**
 * The ranking of a practice session; the intent's extras (grand prix number, session, heading)
 * are its fragment's arguments.
 */
public class F1StandingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_live);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.f1_standing_title);
        }
        // On recreation the fragment manager restores the fragment with its arguments; adding it
        // again would stack a second one.
        if (savedInstanceState == null) {
            Fragment fragment = new F1SessionStandingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen.
        finish();
        return true;
    }
}
