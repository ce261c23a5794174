/*
 * Shows a snow animation on the activity's SnowView when the container flag
 * "easter_egg_let_it_snow" is on. The static letItSnow ignores the flag, and it does nothing when
 * the activity or its view is missing.
 */
package de.obvovan.focus.util.tagmanager;

import android.app.Activity;

import com.google.android.gms.tagmanager.Container;

import de.obvovan.focus.R;
import de.obvovan.focus.view.SnowView;

public class EasterEggConfig extends BaseGtmValueCollection {

    public static void letItSnow(Activity activity) {
        if (activity != null) {
            SnowView snowView = (SnowView) activity.findViewById(R.id.snowView);
            if (snowView != null) {
                // bringToFront puts the view above its siblings before the animation is toggled.
                snowView.bringToFront();
                snowView.toggleSnowAnimation();
            }
        }
    }

    private boolean letItSnow = false;

    @Override
    protected void onContainerUpdate(Container container) {
        letItSnow = container.getBoolean("easter_egg_let_it_snow");
    }

    public void letItSnowIfEnabled(Activity activity) {
        if (letItSnow) {
            letItSnow(activity);
        }
    }
}
