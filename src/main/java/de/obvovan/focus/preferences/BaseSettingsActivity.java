/*
 * Base for the app's settings screens: it wraps the preference list in a layout with a toolbar,
 * chooses between a single simple preference screen and a header list, and drives tracking through
 * the activity lifecycle. onCreate restores the app-start flag and the header list, wraps the
 * content and builds page-view data. onResume picks the content mode, records the app start and
 * resumes the trackers, while onPause, onStart and onStop pair with those calls. The toolbar home
 * button is handled by navigateUp.
 */
package de.obvovan.focus.preferences;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.MainActivity;
import de.obvovan.focus.R;
import de.obvovan.focus.tracking.AppStartType;
import de.obvovan.focus.tracking.Launchable;
import de.obvovan.focus.tracking.PageViewTrackingData;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.debug.GeekTools;
import de.infonline.lib.IOLSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Base settings activity
 */
public abstract class BaseSettingsActivity extends AppCompatPreferenceActivity implements Launchable {

    /**
     * Set once the first start intent has been counted; saved in the instance state so a recreated
     * activity does not count the same start again.
     */
    private boolean appStartTracked;
    /**
     * The header list handed to onBuildHeaders, kept so switchToHeaderWorkaround can search it and
     * saved across recreation.
     */
    private List<Header> headers;
    private PageViewTrackingData pageViewTrackingData;

    /**
     * Non-null only between handleAppStart and the end of the same onResume; the trackers read it
     * through getAppStartType.
     */
    protected AppStartType appStartType = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so the fields keep their defaults: not tracked and no
        // headers yet.
        if (savedInstanceState != null) {
            appStartTracked = savedInstanceState.getBoolean("INSTANCE_STATE_APP_START_TRACKED", false);
            headers = savedInstanceState.getParcelableArrayList("INSTANCE_STATE_HEADERS");
        }

        // Runs after super.onCreate so the content view already holds the preference list that
        // addToolbar moves into the settings layout.
        addToolbar();

        this.pageViewTrackingData = new PageViewTrackingData();
        // Built once per instance and given this activity as the launchable, so it can read the
        // start type later.
        pageViewTrackingData.setMiscData(Utils.getClassOf(this), "angebotsinformation", "angebotsinformation")
                .putOptionalAppStartData(this)
                .setIVWDataForProductInfo()
                .build();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent carrying the finish extra closes this screen; the superclass still receives
        // the intent.
        if (intent.getBooleanExtra("de.obvovan.focus.extra.FINISH_APP", false)) {
            finish();
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IOLSession.onActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FolApplication.onActivityResume();
        GeekTools.attachDebugView(this);

        // initialize setting content switcher based on settingsheaders or simplePreferences
        if (SettingsUtils.isSimplePreferences()) {
            updateSimplePreferences();
        } else {
            // Header mode: jump to the header named in the intent's show-fragment extra.
            switchToHeaderWorkaround();
        }

        // Runs before the trackers resume, and appStartType is cleared at the end of this method,
        // so only the resume that handles the start intent sees a non-null start type.
        handleAppStart();

        AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
        Adjust.onResume();
        this.pageViewTrackingData.onResume();
        this.appStartType = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
        this.pageViewTrackingData.onPause();
        FolApplication.onActivityPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("INSTANCE_STATE_APP_START_TRACKED", appStartTracked);
        outState.putParcelableArrayList("INSTANCE_STATE_HEADERS", (ArrayList<Header>) headers);
    }

    @Override
    protected void onStop() {
        super.onStop();
        IOLSession.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public AppStartType getAppStartType() {
        return appStartType;
    }

    @Override
    @TargetApi(11)
    public void onBuildHeaders(final List<Header> target) {
        if (!SettingsUtils.isSimplePreferences()) {
            buildHeaders(target);
        }
    }

    @Override
    public boolean onIsMultiPane() {
        // Two panes only on extra large screens and only in header mode; the simple screen is
        // always single pane.
        return Utils.isXLargeDevice() && !SettingsUtils.isSimplePreferences();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        final int itemId = item.getItemId();
        // The toolbar home button leaves through navigateUp; all other items go to the superclass.
        if (itemId == android.R.id.home) {
            navigateUp();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The simple screen is filled after onCreate has finished, and subclasses that call super
        // first add their entries after the favorites ones.
        if (SettingsUtils.isSimplePreferences()) {
            setupSimplePreferencesScreen();
        }
    }

    @Override
    public void resetAppStartType() {
        appStartType = null;
    }

    /**
     * Method for building the headers in {@link #onBuildHeaders(List)}.
     *
     * @param target The list of {@link android.preference.PreferenceActivity.Header} objects.
     */
    protected void buildHeaders(final List<Header> target) {
        // Only keeps a reference to the framework's list; subclasses that fill headers must still
        // call this so the list is stored.
        headers = target;
    }

    protected void navigateUp() {
        try {
            // The parent name comes from the activity's manifest meta-data. If there is one, it is
            // started with CLEAR_TOP and the navigate-up-to-main marker is passed on; without a
            // parent, the main activity is started only when the marker is present. In every case,
            // including a failed class lookup, this activity then finishes.
            final String parentActivityName = NavUtils.getParentActivityName(this);
            if (!TextUtils.isEmpty(parentActivityName)) {
                final Intent parentIntent = new Intent(this, Class.forName(parentActivityName));
                parentIntent.setAction(Intent.ACTION_VIEW);
                parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final Intent intent = getIntent();
                if (intent.hasExtra("de.obvovan.focus.EXTRA_SETTINGS_NAVIGATE_UP_TO_MAIN")) {
                    parentIntent.putExtra("de.obvovan.focus.EXTRA_SETTINGS_NAVIGATE_UP_TO_MAIN", true);
                }
                IntentUtils.startActivity(this, parentIntent, true, true);
            } else if (getIntent().hasExtra("de.obvovan.focus.EXTRA_SETTINGS_NAVIGATE_UP_TO_MAIN")) {
                final Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.setAction(Intent.ACTION_VIEW);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                IntentUtils.startActivity(this, mainIntent, true, true);
            }
        } catch (ClassNotFoundException e) {
            Log.e(Utils.getLogTag(this, "navigateUp"), "Couldn't find parent activity class. Finishing activity.");
        }
        finish();
    }

    protected void handleAppStart() {
        final Intent intent = getIntent();
        // Counts a start only if the intent names a start type or comes from the launcher, and
        // only once per activity instance, recreations included.
        if ((intent.hasExtra(AppStartType.EXTRA_APP_START_TYPE) || intent.hasCategory(Intent.CATEGORY_LAUNCHER))
                && !appStartTracked) {
            appStartTracked = true;
            appStartType = AppStartType.getByString(intent.getStringExtra(AppStartType.EXTRA_APP_START_TYPE));
            // The start URI extra, which may be absent, is attached as the parameter of the start
            // type.
            appStartType.setParam(intent.getStringExtra("de.obvovan.focus.extra.EXTRA_APP_START_TYPE_URI"));
        }
    }

    /**
     * May be implemented in subclasses for initialization of content in each onResume (e.g. bindPreferenceSummariesToValue)
     */
    protected void updateSimplePreferences() {
        // may be implemented in subclasses
    }

    /**
     * Shows the simplified settings UI.
     */
    @SuppressWarnings("deprecation")
    protected void setupSimplePreferencesScreen() {
        // Base simple screen: the favorites preferences, which subclasses extend after calling
        // super.
        addPreferencesFromResource(R.xml.pref_favorites);
    }

    private void addToolbar() {
        // Takes the first child of the content view, empties the content view, inflates the
        // settings layout with its toolbar into it and puts the old child into the
        // settings_content frame.
        final View root = findViewById(android.R.id.content);
        if (root instanceof ViewGroup) {
            final View subscribersLayout = ((ViewGroup) root).getChildAt(0);
            ((ViewGroup) root).removeAllViews();
            LayoutInflater.from(this).inflate(R.layout.layout_settings, (ViewGroup) root, true);
            ((FrameLayout) findViewById(R.id.settings_content)).addView(subscribersLayout);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    /**
     * Switches to the header whose fragment is named in the ':android:show_fragment' extra.
     */
    @TargetApi(11)
    private void switchToHeaderWorkaround() {
        String fragment;
        // The extra uses the key PreferenceActivity uses for the fragment to show; the first
        // header whose fragment class name equals it is selected, so this depends on buildHeaders
        // having stored the list.
        if ((fragment = getIntent().getStringExtra(":android:show_fragment")) != null) {
            for (Header header : headers) {
                if (fragment.equals(header.fragment)) {
                    switchToHeader(header);
                    break;
                }
            }
        }
    }
}
