/*
 * Opens a fragment known only by its class name in the intent; callers go through createIntent,
 * which pairs that class with a title and the fragment's arguments. onCreate sets the title on the
 * toolbar and, on first creation only, instantiates the class and adds it with the passed bundle
 * as its arguments.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;

/**
 * Shows one detail page of a competition (a team, a player) under the competition's title.
 */
public class FootballDetailActivity extends AppCompatActivity {

    private static final String EXTRA_FRAGMENT_CLASS_NAME = "de.obvovan.focus.extra.EXTRA_FOOTBALL_DETAIL_FRAGMENT";
    private static final String EXTRA_TITLE = "de.obvovan.focus.extra.EXTRA_FOOTBALL_DETAIL_TITLE";
    private static final String EXTRA_ARGUMENTS = "de.obvovan.focus.extra.EXTRA_FOOTBALL_DETAIL_ARGUMENTS";

    /**
     * The class travels as its name and onCreate resolves it again through the fragment factory;
     * arguments may be null, and the fragment then gets null arguments.
     */
    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass, String title, Bundle arguments) {
        return new Intent(context, FootballDetailActivity.class)
                .putExtra(EXTRA_FRAGMENT_CLASS_NAME, fragmentClass.getName())
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_ARGUMENTS, arguments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_live);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }
        String fragmentClassName = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS_NAME);
        // Without a class name the screen shows only the toolbar; on recreation the fragment
        // manager restores the saved fragment instead of this branch adding one.
        if (savedInstanceState == null && fragmentClassName != null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentClassName);
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGUMENTS));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up always closes this screen without looking for a parent activity.
        finish();
        return true;
    }
}
