/*
 * Hosts one ticker fragment whose class and toolbar title come from the subclass, and keeps the
 * app start type so tracking code can read it and then clear it through the Launchable methods.
 * onCreate reads the start type from the intent on every creation, but builds and adds the
 * fragment only on first creation. After a recreation the fragment manager restores the existing
 * fragment together with its arguments.
 */
package de.obvovan.focus.sport_live.football;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;
import de.obvovan.focus.tracking.AppStartType;
import de.obvovan.focus.tracking.Launchable;

/**
 * The live ticker screen of one football match (its event id in {@link #INTENT_EXTRA_EVENT_ID}),
 * one subclass per competition: it shows the competition's ticker fragment under the
 * competition's title. The intent's extras become the fragment's arguments.
 */
public abstract class BaseFootballTickerActivity extends AppCompatActivity implements Launchable {

    /**
     * Keys a caller puts on the launch intent; onCreate copies the event id, calendar event and
     * round to the fragment's own argument keys.
     */
    public static final String INTENT_EXTRA_EVENT_ID = "INTENT_EXTRA_EVENT_ID";
    public static final String INTENT_EXTRA_CALENDAR_EVENT = "INTENT_EXTRA_CALENDAR_EVENT";
    public static final String INTENT_EXTRA_ROUND = "INTENT_EXTRA_ROUND";
    public static final String INTENT_FLAG_OPENED_FROM_BANNER_FLAG = "INTENT_FLAG_OPENED_FROM_BANNER_FLAG";

    /**
     * Set from the intent in onCreate and set to null by resetAppStartType, so a read after the
     * reset returns null.
     */
    private AppStartType appStartType;

    protected abstract CharSequence getCompetitionActivityTitle();

    protected abstract Class<? extends BaseFootballTickerFragment> getFragmentClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_live);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getCompetitionActivityTitle());
        }
        // Read on each creation, including recreation, so the value comes from the intent again
        // rather than from saved state.
        appStartType = AppStartType.getByString(getIntent().getStringExtra(AppStartType.EXTRA_APP_START_TYPE));

        // First creation only: on recreation the fragment manager re-adds the fragment it saved,
        // and adding another here would stack a second ticker in the container.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // Copying all extras keeps any other intent extra visible to the fragment; the lines
            // below add the values again under the fragment's key names.
            Bundle arguments = extras != null ? new Bundle(extras) : new Bundle();
            if (extras != null) {
                arguments.putString(BaseFootballTickerFragment.ARGUMENT_TICKER_EVENT_ID, extras.getString(INTENT_EXTRA_EVENT_ID));
                arguments.putParcelable(BaseFootballTickerFragment.ARGUMENT_CALENDAR_EVENT, extras.getParcelable(INTENT_EXTRA_CALENDAR_EVENT));
                // The round is put only when present, so the fragment can tell a missing round
                // from round 0, which getInt would return by default.
                if (extras.containsKey(INTENT_EXTRA_ROUND)) {
                    arguments.putInt(BaseFootballTickerFragment.ARGUMENT_TICKER_ROUND, extras.getInt(INTENT_EXTRA_ROUND));
                }
            }
            // The fragment factory creates the class through its no-argument constructor, so every
            // ticker fragment class needs one.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), getFragmentClass().getName());
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_football_ticker, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Without a parent screen up only leaves the ticker.
        if (!super.onSupportNavigateUp()) {
            finish();
        }
        // True in both cases, so the up event always counts as handled.
        return true;
    }

    @Override
    public AppStartType getAppStartType() {
        return appStartType;
    }

    @Override
    public void resetAppStartType() {
        appStartType = null;
    }
}
