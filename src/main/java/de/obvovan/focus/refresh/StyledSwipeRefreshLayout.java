/*
 * Applies the spinner colour and its background colour from resources at construction, for views
 * built in code and from layout XML.
 */
package de.obvovan.focus.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.obvovan.focus.R;

/**
 * A SwipeRefreshLayout whose spinner has the app's colours.
 */
public class StyledSwipeRefreshLayout extends SwipeRefreshLayout {

    public StyledSwipeRefreshLayout(Context context) {
        // Delegates so both constructors set the colours.
        this(context, null);
    }

    public StyledSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(ContextCompat.getColor(context, R.color.swipe_refresh_spinner));
        setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.swipe_refresh_background));
    }
}
