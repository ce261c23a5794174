package de.obvovan.focus.navigation_drawer;

import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;

import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.NavigationDrawerEvent;

/**
 * Sends an analytics event telling whether the drawer was opened by dragging or by the hamburger.
 */
class DrawerToggleTracker implements DrawerLayout.DrawerListener {

    private int stateAccumulator = 0;

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        /* do nothing */
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // STATE_IDLE is 0, so reaching idle leaves the sum unchanged.
        stateAccumulator += newState;
    }

    /*
     * The states passed through before the drawer opens are summed up to tell how it was opened.
     * The accumulator is reset whenever the drawer has opened or closed.
     */

    @Override
    public void onDrawerOpened(View drawerView) {
        // STATE_DRAGGING is 1 and STATE_SETTLING is 2. A drag then settle sums to 3, and a
        // hamburger tap goes straight to settling, giving 2. Other sums send no event.
        if (stateAccumulator == DrawerLayout.STATE_SETTLING + DrawerLayout.STATE_DRAGGING) {
            // ie, the user dragged the drawer open
            AnalyticsTracker.trackGaEvent(new NavigationDrawerEvent(NavigationDrawerEvent.Label.SLIDE));
        } else if (stateAccumulator == DrawerLayout.STATE_SETTLING) {
            // ie, the user clicked the hamburger button
            AnalyticsTracker.trackGaEvent(new NavigationDrawerEvent(NavigationDrawerEvent.Label.BURGER_CLICKED));
        }

        stateAccumulator = 0;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Resetting here keeps states from a close from counting toward the next open.
        stateAccumulator = 0;
    }
}
