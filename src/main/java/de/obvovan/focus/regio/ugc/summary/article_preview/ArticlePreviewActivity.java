/*
 * Hosts the preview screen: it places an ArticlePreviewFragment in the fragment container when
 * first created and again on each new intent. Title taps are forwarded to whatever fragment
 * currently sits in that container. The menu item with the favorite id cycles a text-size
 * multiplier stored in the default shared preferences, and Up finishes the activity.
 */
package de.obvovan.focus.regio.ugc.summary.article_preview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import de.obvovan.focus.R;
import de.obvovan.focus.activity.ScrollOnTitleClicked;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;
import de.obvovan.focus.resource.Ressorts;

public class ArticlePreviewActivity extends BaseNavDrawerActivity implements ScrollOnTitleClicked {

    public ArticlePreviewActivity() {
        Ressorts ressort = Ressorts.REGIONAL;
    }

    @Override
    public CharSequence getActionBarTitle() {
        return getTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.regio_preview);
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding another here would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(ArticlePreviewFragment.createFragment());
        }
        setFinishOnTouchBackground(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return the new intent rather than the one that
        // first started the activity.
        setIntent(intent);
        // A fragment already exists at this point, so showFragment records this replacement on the
        // back stack and Back returns to the previous preview.
        showFragment(ArticlePreviewFragment.createFragment());
        closeDrawer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        expandToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem favoriteItemMenuItem = menu.findItem(R.id.action_favorite);
        // The favorite item is reused for text size, and it is hidden while the navigation drawer
        // is open.
        addMenuItemToHideWhenDrawerIsOpened(favoriteItemMenuItem);
        return true;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.activity_fol_article_view;
    }

    @Override
    protected boolean navigateUp() {
        // Up ends the activity instead of navigating to a parent screen.
        finish();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.action_favorite) {
            changeTextSize();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    // Cycles the text size factor: 1.0 -> 1.2 -> 0.8 -> 1.0
    private void changeTextSize() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as 1.0, so the first tap stores 1.2.
        float currentTextSize = sharedPreferences.getFloat(getString(R.string.prefs_float_text_size_change_multiplier_key), 1.0f);
        float newTextSize = currentTextSize;
        // Exact float equality works because only these literal values are written back. Any other
        // stored value, for example 1.5, matches no branch and is written back unchanged.
        if (currentTextSize == 1.0f) {
            newTextSize = 1.2f;
        } else if (currentTextSize == 1.2f) {
            newTextSize = 0.8f;
        } else if (currentTextSize == 0.8f) {
            newTextSize = 1.0f;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(getString(R.string.prefs_float_text_size_change_multiplier_key), newTextSize);
        // apply writes asynchronously and does not block the UI thread.
        editor.apply();
    }

    @Override
    public void scrollToTop() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.current_activity_fragment_container);
        // A null result or a fragment without the interface fails instanceof, so the tap is
        // ignored.
        if (currentFragment instanceof ScrollOnTitleClicked) {
            ((ScrollOnTitleClicked) currentFragment).scrollToTop();
        }
    }

    private void showFragment(Fragment fragment) {
        // The lookup below runs before commit, so it still sees the fragment being replaced. The
        // very first fragment is therefore not put on the back stack.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.current_activity_fragment_container, fragment);
        // Each replacement of an existing fragment is recorded, so Back undoes it.
        if (getSupportFragmentManager().findFragmentById(R.id.current_activity_fragment_container) != null) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }
}
