/*
 * Builds view backgrounds that give touch feedback: the theme's selectableItemBackground,
 * RippleDrawables over a given drawable, and StateListDrawables keyed on the pressed or selected
 * state. The setSelector overloads wrap a drawable with a ripple through getSelectorDrawable and
 * hand the result to setBackground. The default ripple is black at alpha 0x40, which is about a
 * quarter of full opacity.
 */
package de.obvovan.focus.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Backgrounds with a touch feedback: the theme's selectable item background, or a ripple over a
 * given drawable.
 */
public final class BackgroundCompat {

    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};

    private BackgroundCompat() {
    }

    /**
     * The theme's selectableItemBackground.
     */
    public static int getDefaultSelectorResId(Context context) {
        final TypedValue value = new TypedValue();
        // With resolveRefs set to true, references are followed to the final resource. The
        // resulting resourceId can therefore go straight to setBackgroundResource or
        // ContextCompat.getDrawable.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        return value.resourceId;
    }

    public static void setDefaultSelector(View view) {
        view.setBackgroundResource(getDefaultSelectorResId(view.getContext()));
    }

    public static Drawable getSelectorDrawable(Context context) {
        return ContextCompat.getDrawable(context, getDefaultSelectorResId(context));
    }

    /**
     * A ripple in a light colour, for dark backgrounds.
     */
    public static Drawable getSelectorDrawableLight(Context context) {
        // With no content, the ripple draws over whatever the view shows. The white ColorDrawable
        // acts only as the mask and keeps the ripple within the bounds. The ripple colour is white
        // at alpha 0x40, about a quarter of full opacity.
        return new RippleDrawable(ColorStateList.valueOf(Color.argb(0x40, 0xff, 0xff, 0xff)), null, new ColorDrawable(Color.WHITE));
    }

    /**
     * The pressed colour while pressed, else the normal colour.
     */
    public static Drawable getSelectorDrawable(Context context, int pressedColorResId, int normalColorResId) {
        final StateListDrawable drawable = new StateListDrawable();
        drawable.addState(STATE_PRESSED, new ColorDrawable(ContextCompat.getColor(context, pressedColorResId)));
        // States are matched in the order they were added, and the empty state set matches
        // everything. This fallback must therefore come last; added first, it would hide the
        // pressed colour.
        drawable.addState(new int[0], new ColorDrawable(ContextCompat.getColor(context, normalColorResId)));
        return drawable;
    }

    public static Drawable getSelectorDrawable(Context context, int drawableResId) {
        return getSelectorDrawable(ContextCompat.getDrawable(context, drawableResId), defaultRippleColor());
    }

    public static Drawable getSelectorDrawable(Drawable content, ColorStateList rippleColor) {
        // The same drawable is both the content and the mask, so the ripple shows only where the
        // content itself is not transparent.
        return new RippleDrawable(rippleColor, content, content);
    }

    /**
     * The unselected drawable, the unpressed one while selected, with a ripple on touch.
     */
    public static Drawable getSelectorDrawable(Drawable stateUnselected, Drawable stateUnpressed, ColorStateList rippleColor) {
        final StateListDrawable content = new StateListDrawable();
        // The selected state is checked before the catch-all empty set. With a null mask, the
        // ripple is masked against this content.
        content.addState(STATE_SELECTED, stateUnpressed);
        content.addState(new int[0], stateUnselected);
        return new RippleDrawable(rippleColor, content, null);
    }

    public static void setSelector(View view, Drawable content) {
        setBackground(view, getSelectorDrawable(content, defaultRippleColor()));
    }

    public static void setSelector(View view, Drawable content, int rippleColor) {
        setBackground(view, getSelectorDrawable(content, ColorStateList.valueOf(rippleColor)));
    }

    public static void setSelector(View view, int drawableResId) {
        setBackground(view, getSelectorDrawable(view.getContext(), drawableResId));
    }

    public static void setBackgroundColor(View view, int colorResId) {
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorResId));
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    private static ColorStateList defaultRippleColor() {
        return ColorStateList.valueOf(Color.argb(0x40, 0, 0, 0));
    }
}
