/*
 * Builds the bottom part of the drawer: a one-dp separator line followed by a single Settings row.
 * The row reuses the drawer item layout but has no drag icon. Tapping the row starts
 * SettingsActivity and closes the drawer when the context is a BaseNavDrawerActivity.
 */
package de.obvovan.focus.navigation_drawer;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;
import de.obvovan.focus.preferences.SettingsActivity;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;

/**
 * layout that is shown at the bottom of the navigation drawer.
 */
public class NavigationDrawerFooterView extends LinearLayout {

    public NavigationDrawerFooterView(final Context context) {
        this(context, null);
    }

    public NavigationDrawerFooterView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);

        View separator = new View(context);
        separator.setBackgroundColor(getResources().getColor(R.color.drawer_separator));
        // One dp converted to pixels keeps the line a hairline on any density. The shared vertical
        // margin is applied above it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.calcPixelsFromDp(1));
        final int margin = getResources().getDimensionPixelSize(R.dimen.navigation_drawer_item_vertical_margin);
        layoutParams.topMargin = margin;
        addView(separator, layoutParams);

        // Inflated against this parent without attaching, so the layout params are generated for
        // the LinearLayout; the cast a few lines below relies on that.
        NavigationDrawerItemView settingsItemView = (NavigationDrawerItemView) LayoutInflater.from(context).inflate(R.layout.view_navigation_drawer_item, this, false);
        settingsItemView.setText(R.string.action_settings);
        settingsItemView.setIcon(R.drawable.ic_settings_24dp);
        settingsItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openSettingsAndCloseDrawer(context);
            }
        });
        // This row is outside the sortable list, so the long-press reorder handle must never
        // replace its icon.
        settingsItemView.disableDragIcon();
        layoutParams = (LayoutParams) settingsItemView.getLayoutParams();
        layoutParams.bottomMargin = margin;
        layoutParams.topMargin = margin;
        addView(settingsItemView, layoutParams);
    }

    private void openSettingsAndCloseDrawer(Context context) {
        Intent settingsIntent = new Intent(context, SettingsActivity.class);
        IntentUtils.startActivity(context, settingsIntent);

        // The drawer is closed only when the context is the drawer activity. From any other
        // context, settings is just started.
        if (context instanceof BaseNavDrawerActivity) {
            ((BaseNavDrawerActivity) context).closeDrawer();
        }
    }
}
