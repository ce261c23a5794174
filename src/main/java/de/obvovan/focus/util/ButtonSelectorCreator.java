/*
 * Builds two-state button background drawables from a color string. It parses the string, falling
 * back to a color resource, and derives a darker pressed shade by lowering the HSV value. It then
 * fills rectangle drawables with both colors and hands them to BackgroundCompat to assemble the
 * selector.
 */
package de.obvovan.focus.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.obvovan.focus.FolApplication;

public class ButtonSelectorCreator {

    public ButtonSelectorCreator() {
    }

    public Drawable createButtonSelector() {
        // Null is not a parseable color, so this variant always ends up with the fallback content
        // color.
        return createButtonSelector(null);
    }

    /**
     * Creates a button selector from the given color string. If the color string can't be parsed,
     * the default content color is used instead.
     */
    public Drawable createButtonSelector(@Nullable String colorString) {
        int color = parseContentColorWithFallback(colorString);
        return createSelectorDrawable(color, calculatePressedColor(color));
    }

    private Drawable createSelectorDrawable(int color, int pressedColor) {
        // Both layers are filled rectangles: this one carries the darkened color and the next one
        // the base color. BackgroundCompat receives both, plus the darkened color as a
        // ColorStateList.
        Drawable stateUnpressed = createDrawable(Color.WHITE, pressedColor);
        Drawable stateUnSelected = createDrawable(Color.WHITE, color);

        return BackgroundCompat.getSelectorDrawable(stateUnSelected, stateUnpressed, ColorStateList.valueOf(pressedColor));
    }

    public int parseContentColorWithFallback(String colorString) {
        // This color resource id is resolved only when parsing fails.
        int fallbackColor = 2131099880;
        return parseColorWithFallback(colorString, fallbackColor);
    }

    /**
     * Catches any Exception, so a malformed string or null is logged and replaced by the resolved
     * fallback color. The log tag names createButtonSelector as the caller.
     */
    @ColorInt
    private int parseColorWithFallback(String colorString, @ColorRes int fallbackColor) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            Log.w(Utils.getLogTag(ButtonSelectorCreator.class, "createButtonSelector"), "Could not parse color: " + colorString);
            return ContextCompat.getColor(FolApplication.getInstance().getApplicationContext(), fallbackColor);
        }
    }

    /**
     * Lowers the HSV value by 0.15 and keeps alpha. For example, a grey with value 0.50 becomes
     * 0.35, while black (value 0) is clipped at 0 and stays black.
     */
    @ColorInt
    private int calculatePressedColor(@ColorInt int color) {

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = clipValueFromZeroToOne(hsv[2] - 0.15f);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    private Drawable createDrawable(@ColorInt int strokeColor, @ColorInt int color) {
        // A white stroke means no outline, which gives a plain filled rectangle; any other stroke
        // color gets a GradientDrawable with a 1dp outline.
        if (strokeColor == Color.WHITE) {
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            drawable.getPaint().setColor(color);
            return drawable;
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(Utils.calcPixelsFromDp(1), strokeColor);
            drawable.setColor(color);
            return drawable;
        }
    }

    private float clipValueFromZeroToOne(float value) {
        if (value < 0.0f) {
            value = 0.0f;
        } else if (value > 1.0f) {
            value = 1.0f;
        }
        return value;
    }
}
