package de.obvovan.focus.navigation_drawer;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.obvovan.focus.R;

/**
 * This is view is shown at the top of the navigation drawer
 */
public class NavigationDrawerHeaderView extends FrameLayout {

    /**
     * Zero means not yet resolved.
     */
    private int statusBarHeight;

    public NavigationDrawerHeaderView(Context context) {
        this(context, null);
    }

    /**
     * AbsListView layout params are the type a ListView uses for its rows, which suits placing
     * this view in the drawer list.
     */
    public NavigationDrawerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before setPadding below, which reserves this height at the top.
        initStatusBarHeightIfNeeded();

        // set layout parameters for our FrameLayout root element
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

        // initalize background color for our root element
        setBackgroundColor(ContextCompat.getColor(context, R.color.nav_drawer_header));

        // apply top padding to reserve space for the status bar
        setPadding(0, statusBarHeight, 0, 0);

        // initialize the vertical margin for the logo
        int navigationHeaderMargin = getResources().getDimensionPixelSize(R.dimen.navigation_drawer_header_margin);

        // initialize the focus logo
        ImageView logoImageView = new ImageView(context);
        logoImageView.setImageResource(R.drawable.ic_logo_69_semi_trans);
        logoImageView.setContentDescription(getResources().getString(R.string.content_description_app_icon));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = navigationHeaderMargin;
        layoutParams.bottomMargin = navigationHeaderMargin;
        // Centered in the area below the status bar padding, with equal margins above and below
        // the logo.
        layoutParams.gravity = Gravity.CENTER;
        addView(logoImageView, layoutParams);
    }

    /**
     * initializes the status bar height, falling back to a default dimension if the system value is unavailable
     */
    private void initStatusBarHeightIfNeeded() {
        if (statusBarHeight == 0) {
            // getIdentifier returns 0 when the platform has no such dimen, hence the check and the
            // fallback to the app's default.
            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            }
            else {
                statusBarHeight = getResources().getDimensionPixelSize(R.dimen.status_bar_height_default);
            }
        }
    }
}
