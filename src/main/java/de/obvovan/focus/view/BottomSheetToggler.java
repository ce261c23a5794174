package de.obvovan.focus.view;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Opens the sheet of a bottom sheet dialog fully, so its whole content shows at once.
 */
public class BottomSheetToggler {

    private final View bottomSheetView;

    public BottomSheetToggler(View bottomSheetView) {
        this.bottomSheetView = bottomSheetView;
    }

    public void expandBottomSheetView() {
        // A dialog without its sheet view (not yet shown) is left as it is.
        if (bottomSheetView != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheetView);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
