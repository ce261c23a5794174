/*
 * Draws a drawer row as a TextView with a leading icon and a label. The background, text colour
 * and icon tint switch between selected, pressed and default colours taken from the theme and
 * resources. Tinted icons are cached per resource id behind weak references, so rows showing the
 * same item share one drawable while it is still in use. Holding a press swaps the icon for a
 * reorder handle just before the long-press timeout, and releasing restores the item icon;
 * disableDragIcon turns the swap off. The constructor must compute iconSize and the colours before
 * building the background and colour lists that read them.
 */
package de.obvovan.focus.navigation_drawer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import com.google.android.material.R;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.TextView;

import de.obvovan.focus.resource.sidebar.SidebarItem;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.util.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * View representing a page in the navigation drawer.
 */
public class NavigationDrawerItemView extends TextView {
    /** cache icons, so that they can be reused if needed */
    private static HashMap<Integer, WeakReference<Drawable>> iconCache = new HashMap<>();

    /**
     * The item icon last set. Releasing a press puts it back in place of the drag handle.
     */
    private Drawable sidebarItemIcon;
    private Drawable dragIcon;

    private int selectedIconTextColor;
    private int pressedIconTextColor;
    private int defaultIconColor;
    private int defaultTextColor;
    private int selectedBackgroundColor;

    private final int iconSize;
    /**
     * Example: a 500 ms long-press timeout gives 460 ms. The 10 ms floor keeps the delay positive
     * when the timeout is very short, for example 30 ms gives 10 ms.
     */
    private final int dragIconDelay = Math.max((ViewConfiguration.getLongPressTimeout() - 40), 10);

    private boolean dragIconDisabled;

    private Runnable dragIconDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked when the runnable fires, not when it is posted.
            if (!dragIconDisabled) {
                TextViewCompat.setCompoundDrawablesRelative(NavigationDrawerItemView.this, dragIcon, null, null, null);
            }
        }
    };

    public NavigationDrawerItemView(Context context) {
        this(context, null);
    }

    public NavigationDrawerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationDrawerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        iconSize = Utils.calcPixelsFromDp(24);

        initDragIcon();
        initStateColors();

        BackgroundCompat.setBackground(this, createSelectableBackground());
        setTextColor(createSelectableColorStateList(defaultTextColor));

        initPaddings();
    }

    /**
     * Uses the theme's list item start and end paddings; vertical padding is left at zero.
     */
    private void initPaddings() {
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.listPreferredItemPaddingLeft, tv, true);
        int paddingLeft = getResources().getDimensionPixelSize(tv.resourceId);

        getContext().getTheme().resolveAttribute(R.attr.listPreferredItemPaddingRight, tv, true);
        int paddingRight = getResources().getDimensionPixelSize(tv.resourceId);

        setPadding(paddingLeft, 0, paddingRight, 0);
    }

    private void initDragIcon() {
        dragIcon = ResourcesCompat.getDrawable(getResources(), de.obvovan.focus.R.drawable.ic_reorder_white_24dp, getContext().getTheme());
        dragIcon = dragIcon == null ? new ColorDrawable(Color.TRANSPARENT) : dragIcon; //fallback if drawable cannot be found
        // Mutating gives this view its own state, so setBounds doesn't change other users of the
        // same resource.
        dragIcon = dragIcon.mutate();
        dragIcon.setBounds(0, 0, iconSize, iconSize);
    }

    private void initStateColors() {
        Resources.Theme theme = getContext().getTheme();
        TypedValue tv = new TypedValue();

        theme.resolveAttribute(R.attr.colorPrimary, tv, true);
        selectedIconTextColor = tv.data;
        pressedIconTextColor = getResources().getColor(de.obvovan.focus.R.color.titleColor);
        defaultIconColor = getResources().getColor(de.obvovan.focus.R.color.drawer_icon_gray);
        defaultTextColor = getResources().getColor(de.obvovan.focus.R.color.titleColor);

        theme.resolveAttribute(R.attr.colorControlHighlight, tv, true);
        selectedBackgroundColor = tv.data;
    }

    private StateListDrawable createSelectableBackground() {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches. Selected is listed first, so a
        // selected row keeps the highlight colour in any other state.
        drawable.addState(SELECTED_STATE_SET, new ColorDrawable(selectedBackgroundColor));
        drawable.addState(ENABLED_STATE_SET, BackgroundCompat.getSelectorDrawable(getContext()));
        drawable.addState(PRESSED_WINDOW_FOCUSED_STATE_SET, new ColorDrawable(selectedBackgroundColor));
        return drawable;
    }

    public void showSidebarItem(SidebarItem item) {
        setIcon(item.getIconResId());
        setText(item.getItemName());
    }

    public void setIcon(int resId) {

        // A cached drawable may already be collected, in which case get returns null and a new
        // icon is built and cached. A resId of 0 leaves the icon null, so the row shows no leading
        // drawable.
        WeakReference<Drawable> ref = iconCache.get(resId);
        sidebarItemIcon = ref != null ? ref.get() : null;
        if (sidebarItemIcon == null && resId != 0) {
            sidebarItemIcon = createSidebarItemIcon(resId);
            iconCache.put(resId, new WeakReference<>(sidebarItemIcon));
        }

        TextViewCompat.setCompoundDrawablesRelative(this, sidebarItemIcon, null, null, null);
    }

    private Drawable createSidebarItemIcon(int resId) {
        Drawable sidebarIcon = ResourcesCompat.getDrawable(getResources(), resId, getContext().getTheme());
        // Wrapped and mutated so the tint applies only to this copy. Explicit bounds are needed
        // because setCompoundDrawablesRelative uses the drawable's current bounds.
        sidebarIcon = DrawableCompat.wrap(sidebarIcon).mutate();
        sidebarIcon.setBounds(0, 0, iconSize, iconSize);
        DrawableCompat.setTintList(sidebarIcon, createSelectableColorStateList(defaultIconColor));
        return sidebarIcon;
    }

    private ColorStateList createSelectableColorStateList(int defaultColor) {
        // The first matching state wins. Pressed is checked before selected, so a selected row
        // that is pressed shows pressedIconTextColor.
        final int states[][] = {PRESSED_WINDOW_FOCUSED_STATE_SET, SELECTED_STATE_SET, ENABLED_STATE_SET};
        final int colors[] = {pressedIconTextColor, selectedIconTextColor, defaultColor};
        return new ColorStateList(states, colors);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        if (pressed) {
            setTypeface(null, Typeface.BOLD);

            //the drag icon should not show up if the user performs only a normal click,
            //but otherwise if a user starts a drag.
            postDelayed(dragIconDelayRunnable, dragIconDelay);
        }
        else {
            setTypeface(null, Typeface.NORMAL);

            //if the user removes his finger while drag icon should still be invisible,
            //remove the callback that handles drag icon display
            removeCallbacks(dragIconDelayRunnable);

            // Puts the item icon back, undoing the handle swap if it already happened.
            TextViewCompat.setCompoundDrawablesRelative(this, sidebarItemIcon, null, null, null);
        }
    }

    public void disableDragIcon() {
        // One-way: no method turns the drag icon back on.
        dragIconDisabled = true;
    }
}
