/*
 * Coordinator behavior that lifts a floating action button above a live-update bar while that bar
 * is visible. For other dependencies it keeps the default Material behavior.
 */
package de.obvovan.focus.util;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.obvovan.focus.R;

public class FloatingActionButtonBehavior extends FloatingActionButton.Behavior {


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        // Adds the LinearLayout with id live_update_view to the views the default behavior already
        // tracks.
        if((super.layoutDependsOn(parent,child,dependency)) ||
                (dependency instanceof LinearLayout && dependency.getId() == R.id.live_update_view)){
            return true;
        }
        return false;
    }

    //in this method's callbacks we will make UI changes on child accordingly to the dependent view.
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        if (dependency instanceof LinearLayout) {

            // The value is never positive, so the button only moves up. A 120px bar at translation
            // 0 lifts it 120px; a bar slid down by its full height gives 0.
            float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());

            if(dependency.getVisibility()== View.VISIBLE){
                child.setTranslationY(translationY);
            } else{
                child.setTranslationY(0);
            }

            return true;
        }
        else{
            return super.onDependentViewChanged(parent,child,dependency);
        }
    }
}
