/*
 * Base activity for screens with the navigation drawer. onCreate looks up the DrawerLayout and,
 * only when the layout has one, sets its shadow and status bar colour and registers a
 * DrawerToggle. Every drawer method checks for null, so subclasses whose layout lacks a drawer
 * still work. The action bar starts with the up arrow; a subclass can switch to the hamburger, and
 * it must implement navigateUp for the home button. Menu selections go to the toggle first, then
 * to this class's own items, then to the parent.
 */
package de.obvovan.focus.navigation.navigation_drawer;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import de.obvovan.focus.BuildConfig;
import de.obvovan.focus.HasActionBarTitle;
import de.obvovan.focus.R;
import de.obvovan.focus.activity.BaseFragmentActivity;
import de.obvovan.focus.info.InfoMasterListActivity;
import de.obvovan.focus.navigation_drawer.DrawerToggle;
import de.obvovan.focus.navigation_drawer.NavigationDrawerFragment;
import de.obvovan.focus.resource.sidebar.SidebarItem;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.ButtonClicked;

/** The base for all activities featuring the navigation drawer. */
public abstract class BaseNavDrawerActivity extends BaseFragmentActivity implements HasActionBarTitle {

    private DrawerLayout drawerLayout;
    private View drawerView;
    private NavigationDrawerFragment navigationDrawerFragment;
    private DrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this lookup finds nothing, drawerView and drawerToggle stay null and every drawer
        // method below does nothing.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        /* drawerLayout may be missing from the layout */
        if (drawerLayout != null) {
            drawerLayout.invalidate();

            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
            drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_background_color));

            drawerView = findViewById(R.id.left_drawer);

            // The DrawerToggle constructor reads getDrawerLayout, so drawerLayout must already be
            // assigned here.
            drawerToggle = new DrawerToggle(this);
            drawerLayout.addDrawerListener(drawerToggle);
        }

        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        // Shows the up arrow instead of the hamburger until enableHamburgerAndDisableUpNavigation
        // is called.
        disableHamburgerAndEnableUpNavigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After this, setSelected no longer reaches the fragment and does nothing.
        navigationDrawerFragment = null;
    }

    @Override
    public Fragment getActiveMainFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.current_activity_fragment_container);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_nav_drawer;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.base_nav_drawer_menu;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is closed.
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the item was handled. A tap the toggle consumes returns true at once.
        // Home returns true only if navigateUp or the parent handles it. The info and FOL items
        // always return true. Any other item returns whatever the parent returns.
        boolean triggerBackButtonPressed = true;

        boolean superResult;
        if (drawerToggle == null || !drawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    triggerBackButtonPressed = false;
                    // navigateUp goes first; the parent only sees the home item when navigateUp
                    // returns false.
                    if (navigateUp() || super.onOptionsItemSelected(item)) {
                        triggerBackButtonPressed = true;
                    }
                    break;
                case R.id.info_menu_item:
                    startActivity(new Intent(this, InfoMasterListActivity.class));
                    break;
                case R.id.menu_item_go_to_fol:
                    AnalyticsTracker.trackGaEvent(new ButtonClicked(this, R.string.button_fol));
                    BuildConfig.APP_STORE.goToFOL(BaseNavDrawerActivity.this);
                    break;
                default:
                    superResult  = super.onOptionsItemSelected(item);
                    triggerBackButtonPressed = superResult;
                    break;
            }
        } else {
            triggerBackButtonPressed = true;
        }

        return triggerBackButtonPressed;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (drawerToggle != null) {
            // Syncs the indicator with the drawer state after the activity state has been
            // restored.
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onSearchRequested() {
        // The search view opens only while drawer swiping is unlocked. The request is reported as
        // handled either way, so no other search starts.
        if (drawerLayout != null && drawerLayout.getDrawerLockMode(drawerView) == DrawerLayout.LOCK_MODE_UNLOCKED) {
            getSearchHandler().expandSearchView();
        }

        return true;
    }

    public void enableHamburgerAndDisableUpNavigation() {
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }

    public void disableHamburgerAndEnableUpNavigation() {
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(false);
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * Called when the home item is selected.
     * If it returns false, the item is passed on to super.onOptionsItemSelected().
     *
     * @return true if navigating up was handled
     */
    protected abstract boolean navigateUp();

    /**
     * Unlocks swiping when enabled. Otherwise it locks the drawer closed, which also keeps it from
     * being opened by a swipe.
     */
    public void setNavigationDrawerSwipeGestureEnabled(boolean enabled) {
        if (drawerLayout == null) {
            return;
        }
        if (enabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void setSelected(SidebarItem sidebarItem) {
        if (navigationDrawerFragment != null) {
            navigationDrawerFragment.setSelected(sidebarItem);
        }
    }

    /** @return the drawer layout, or null if the layout has none. */
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Items registered here are hidden while the drawer is open and shown again when it closes.
     */
    public final void addMenuItemToHideWhenDrawerIsOpened(MenuItem item) {
        if (drawerToggle != null) {
            drawerToggle.addMenuItemToHideWhenDrawerIsOpened(item);
        }
    }

    public final void setFinishOnTouchBackground(boolean finishOnTouchBackground) {
        // onDown must return true, or the detector would not receive the rest of the gesture and
        // onSingleTapUp would never fire.
        final GestureDetectorCompat detectorCompat = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                BaseNavDrawerActivity.this.finish();
                return true;
            }
        });

        View view = findViewById(R.id.current_activity_fragment_container);
        if (view != null) {
            // When enabled, a single tap on the fragment container finishes the activity. When
            // disabled, the listener is removed. Each call builds a new detector.
            if (finishOnTouchBackground) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Returning the detector's result consumes every touch sequence, since
                        // onDown always returns true, so the container's own touch handling is
                        // skipped.
                        return detectorCompat.onTouchEvent(motionEvent);
                    }
                });
            } else {
                view.setOnTouchListener(null);
            }
        }
    }
}
