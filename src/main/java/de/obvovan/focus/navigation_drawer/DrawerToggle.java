/*
 * Extends the action bar drawer toggle so that each drawer callback first updates the indicator in
 * the base class, then goes to the NavigationDrawerFragment and a DrawerToggleTracker. Opening the
 * drawer hides the registered menu items and closing it shows them again. BaseNavDrawerActivity
 * creates it during onCreate, after the drawer layout has been found.
 */
package de.obvovan.focus.navigation_drawer;

import androidx.appcompat.app.ActionBarDrawerToggle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import de.obvovan.focus.R;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;

import java.util.ArrayList;
import java.util.List;

public class DrawerToggle extends ActionBarDrawerToggle {

    private final NavigationDrawerFragment navigationDrawerFragment;
    private final BaseNavDrawerActivity activity;
    private List<View> viewsToHide = new ArrayList<>();
    /**
     * Keyed by item id, so registering a second item with the same id replaces the first.
     */
    private SparseArray<MenuItem> menuItemsToHide = new SparseArray<>();
    private DrawerToggleTracker drawerToggleTracker = new DrawerToggleTracker();

    public DrawerToggle(BaseNavDrawerActivity activity) {
        super(activity, activity.getDrawerLayout(), R.string.hamburger_drawer_open,
                R.string.hamburger_drawer_close);

        this.activity = activity;
        // The fragment is looked up once and used without null checks in every drawer callback, so
        // the layout must contain it under R.id.left_drawer.
        navigationDrawerFragment = (NavigationDrawerFragment) this.activity
                .getSupportFragmentManager()
                .findFragmentById(R.id.left_drawer);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Menu items are hidden only after the base class has handled the open.
        setMenuItemsVisibility(false);
        setViewVisibility(View.GONE);
        navigationDrawerFragment.onDrawerOpened(drawerView);
        drawerToggleTracker.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        setMenuItemsVisibility(true);
        setViewVisibility(View.VISIBLE);
        navigationDrawerFragment.onDrawerClosed(drawerView);
        drawerToggleTracker.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);

        navigationDrawerFragment.onDrawerSlide(drawerView, slideOffset);

        drawerToggleTracker.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);

        navigationDrawerFragment.onDrawerStateChanged(newState);
        drawerToggleTracker.onDrawerStateChanged(newState);
    }

    private void setViewVisibility(int visibility) {
        for (View viewToHide : viewsToHide) {
            viewToHide.setVisibility(visibility);
        }
    }

    private void setMenuItemsVisibility(boolean visibility) {
        int measure = menuItemsToHide.size();

        for (int i = 0; i < measure; i++) {
            MenuItem menuItem = menuItemsToHide.get(menuItemsToHide.keyAt(i));
            // Disabled items are left alone, so their visibility does not change when the drawer
            // opens or closes.
            if (menuItem != null && menuItem.isEnabled()){
                menuItem.setVisible(visibility);
            }
        }
    }

    public void addMenuItemToHideWhenDrawerIsOpened(MenuItem item) {
        this.menuItemsToHide.put(item.getItemId(), item);
    }
}
