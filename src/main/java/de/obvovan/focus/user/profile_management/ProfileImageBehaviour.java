/*
 * Scales a view down while an AppBarLayout sibling in the same CoordinatorLayout collapses.
 * CoordinatorLayout calls layoutDependsOn to register the app bar as a dependency. It then calls
 * onDependentViewChanged on each app bar change, which sets both scale factors from the app bar
 * behaviour's offset.
 */
package de.obvovan.focus.user.profile_management;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ProfileImageBehaviour extends CoordinatorLayout.Behavior<View> {

    public ProfileImageBehaviour() {
    }

    public ProfileImageBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return (dependency instanceof AppBarLayout);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        CoordinatorLayout.LayoutParams dependencyParams = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        CoordinatorLayout.Behavior dependencyBehaviour = dependencyParams.getBehavior();

        if (dependencyBehaviour instanceof AppBarLayout.Behavior) {
            // The offset runs from 0 when expanded to minus the total scroll range when collapsed.
            // For example, offset -50 with range 200 gives 1 - 50/200 = 0.75, and a full collapse
            // gives 0.
            int offset = ((AppBarLayout.Behavior) dependencyBehaviour).getTopAndBottomOffset();
            int totalScrollRange = ((AppBarLayout) dependency).getTotalScrollRange();
            float width = 1 - ((float)-offset / (float)totalScrollRange);
            child.setScaleX(width);
            child.setScaleY(width);
        }

        // Returns false because only the scale changes, not the child's position or size.
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View pView, int layoutDirection) {
        // Lays the child out with the parent's default rules.
        parent.onLayoutChild(pView, layoutDirection);
        return false;
    }
}
