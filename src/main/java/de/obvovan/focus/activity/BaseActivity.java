package de.obvovan.focus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import de.obvovan.focus.HasActionBarTitle;
import de.obvovan.focus.tracking.AppStartType;

/**
 * Base of the app's screens: the layout of getLayoutResId under the action bar, the options menu
 * of getMenuResId, the title of a {@link HasActionBarTitle} screen, and the type of app start the
 * starting intent names.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String INSTANCE_STATE_KEY_APP_START_TRACKED = "INSTANCE_STATE_KEY_APP_START_TRACKED";

    /**
     * Set in onResume from the starting intent; null when the screen was not an app start.
     */
    protected AppStartType appStartType = null;
    private boolean appStartTracked = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appStartTracked = savedInstanceState != null && savedInstanceState.getBoolean(INSTANCE_STATE_KEY_APP_START_TRACKED);
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (this instanceof HasActionBarTitle) {
            setTitle(((HasActionBarTitle) this).getActionBarTitle());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleAppStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(INSTANCE_STATE_KEY_APP_START_TRACKED, appStartTracked);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        return true;
    }

    /**
     * An app start counts when the intent has a start-type extra or the launcher category; it is
     * taken at most once per screen.
     */
    protected void handleAppStart() {
        final Intent intent = getIntent();
        if (intent != null && (intent.hasExtra(AppStartType.EXTRA_APP_START_TYPE) || intent.hasCategory(Intent.CATEGORY_LAUNCHER))
                && !appStartTracked) {
            appStartTracked = true;
            appStartType = AppStartType.getByString(intent.getStringExtra(AppStartType.EXTRA_APP_START_TYPE));
            if (appStartType != null) {
                appStartType.setParam(intent.getStringExtra("de.obvovan.focus.extra.EXTRA_APP_START_TYPE_URI"));
            }
        }
    }

    @Nullable
    public AppStartType getAppStartType() {
        return appStartType;
    }

    /**
     * The layout of the screen; 0 leaves the content to the subclass.
     */
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * The options menu of the screen; 0 for none.
     */
    protected int getMenuResId() {
        return 0;
    }

    /**
     * Whether the screen can be opened by a deep link of its own.
     */
    protected boolean isDeepLinkable() {
        return false;
    }

    /**
     * Shows the action bar again if it was scrolled away.
     */
    public void expandToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }
}
