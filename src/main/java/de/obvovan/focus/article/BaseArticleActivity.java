/*
 * Base for article screens built on the navigation-drawer activity. On creation it clears the
 * toolbar title, finds or adds a tagged favorite-handling fragment, and may launch a Google Play
 * services dialog. Menu actions cycle a stored text-size multiplier and start text-to-speech. Once
 * onArticleAvailable receives the data, it is turned into a favorite for the fragment and handed
 * to the text-to-speech handler. Subclasses supply favorite tracking and the initial favorite
 * state, and setRessort sets the toolbar title.
 */
package de.obvovan.focus.article;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import de.obvovan.focus.BuildConfig;
import de.obvovan.focus.R;
import de.obvovan.focus.activity.GooglePlayServicesDialogActivity;
import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.favorites.database.FavoriteFactory;
import de.obvovan.focus.favorites.handler.BaseFavoriteState;
import de.obvovan.focus.favorites.handler.FavoriteMenuItemHandlerFragment;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;
import de.obvovan.focus.resource.AppStore;
import de.obvovan.focus.resource.ArticleParents;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.text_to_speech.TextToSpeechHandler;
import de.obvovan.focus.tracking.Launchable;
import de.obvovan.focus.tracking.chartbeat.ChartbeatTracker;

/**
 * The superclass for the article activities.
 */
public abstract class BaseArticleActivity extends BaseNavDrawerActivity implements Launchable {

    //reference to ArticleParents to check against a source
    protected ArticleParents articleParent;
    /**
     * Stays NONE until setRessort is called; setRessort(null, ...) stores null rather than NONE.
     */
    private Ressorts ressort = Ressorts.NONE;
    /**
     * Assigned during onCreate, so onArticleAvailable must not run before onCreate.
     */
    private FavoriteMenuItemHandlerFragment favoriteMenuItemHandlerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title stays empty until setRessort supplies one.
        getSupportActionBar().setTitle("");
        initFavoriteMenuItemFragment();

        if (GooglePlayServicesDialogActivity.shouldShowDialog(this)) {
            startActivity(new Intent(this, GooglePlayServicesDialogActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        expandToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem menuItemTextSize = menu.findItem(R.id.menu_text_size);
        // Keeps the text-size item out of the toolbar while the navigation drawer is open.
        addMenuItemToHideWhenDrawerIsOpened(menuItemTextSize);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every touch or key interaction is reported to the Chartbeat tracker.
        ChartbeatTracker.INSTANCE.userInteracted();
    }

    @Override
    protected boolean navigateUp() {
        // Up navigation simply closes this screen, returning to whatever started it, and reports
        // the event as handled.
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the text-size and read-aloud items are consumed here; all others fall through to
        // the superclass.
        if (itemId == R.id.menu_text_size) {
            changeTextSize();
            return true;
        } else if (itemId == R.id.menu_read_aloud) {
            startReadMode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void resetAppStartType() {
        appStartType = null;
    }

    public Ressorts getRessort() {
        return ressort;
    }

    /**
     * Gives the activity a ressort and sets the toolbar title.
     *
     * @param ressort The ressort of the activity
     * @param title   The title of the activity; falls back to the ressort name if empty
     */
    public void setRessort(Ressorts ressort, String title) {
        // A null ressort gives an empty title. Otherwise an empty title falls back to the
        // ressort's name, e.g. setRessort(r, "") shows r.getRessortName().
        if (ressort == null) {
            title = "";
        } else if (TextUtils.isEmpty(title)) {
            title = ressort.getRessortName();
        }

        getSupportActionBar().setTitle(title);
        this.ressort = ressort;
    }

    public abstract void trackFavorited();

    public abstract void trackUnfavorited();

    protected abstract BaseFavoriteState createFavoriteState();

    public void onArticleAvailable(ArticleData articleData) {
        // A new FavoriteFactory is created on each call.
        favoriteMenuItemHandlerFragment.onFavoriteAvailable(new FavoriteFactory().createFavorite(articleData));
        TextToSpeechHandler.setArticleDataForReading(articleData);
    }

    /**
     * Onclick-method that opens the app store to update the app.
     *
     * @param view not used
     */
    @SuppressWarnings("UnusedParameters")
    public void onClickUpdateApp(View view) {
        // The store to open comes from the build configuration.
        AppStore storeInfo = BuildConfig.APP_STORE;
        storeInfo.goToFOL(this, storeInfo.getFOLUpdateReferrerUrl());
    }

    void setArticleParent(ArticleParents articleParent) {
        this.articleParent = articleParent;
    }

    private void changeTextSize() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseArticleActivity.this);
        String key = getString(R.string.prefs_float_text_size_change_multiplier_key);
        // An unset preference counts as the default multiplier 1.
        float currentValue = preferences.getFloat(key, 1f);
        float newValue;

        // Cycles 1 → 1.2 → 0.8 → 1 on each tap. Exact float comparison works because only these
        // same literals are ever written here; any other stored value is written back unchanged.
        if (currentValue == 1f) {
            newValue = 1.2f;
        } else if (currentValue == 1.2f) {
            newValue = 0.8f;
        } else if (currentValue == 0.8f) {
            newValue = 1f;
        } else {
            newValue = currentValue;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(getString(R.string.prefs_float_text_size_change_multiplier_key), newValue);
        // apply persists the new value asynchronously.
        editor.apply();
    }

    private void startReadMode() {
        TextToSpeechHandler.INSTANCE.startSpeaking(this);
    }

    protected void initFavoriteMenuItemFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment already registered under the tag, e.g. after the activity is recreated, is
        // reused, so no duplicate is added and createFavoriteState runs only when none exists.
        favoriteMenuItemHandlerFragment = (FavoriteMenuItemHandlerFragment) fragmentManager.findFragmentByTag(FavoriteMenuItemHandlerFragment.FRAGMENT_TAG);
        if (favoriteMenuItemHandlerFragment == null) {
            Bundle arguments = new Bundle();
            arguments.putParcelable(FavoriteMenuItemHandlerFragment.ARGUMENT_FAVORITE_STATE, createFavoriteState());
            favoriteMenuItemHandlerFragment = (FavoriteMenuItemHandlerFragment) Fragment.instantiate(this, FavoriteMenuItemHandlerFragment.class.getName(), arguments);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added without a container view, so the fragment has no layout of its own. The commit
            // is not executed immediately.
            transaction.add(favoriteMenuItemHandlerFragment, FavoriteMenuItemHandlerFragment.FRAGMENT_TAG);
            transaction.commit();
        }
    }
}
