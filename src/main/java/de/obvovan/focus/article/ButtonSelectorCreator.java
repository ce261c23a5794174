/*
 * Builds a two-state button background from a colour string. The parsed colour, or grey_medium
 * when parsing fails, fills the normal state; a darker variant fills the pressed state and tints
 * the ripple. The darker variant lowers the HSV value by 0.15, clamped to 0..1, keeping alpha.
 */
package de.obvovan.focus.article;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.Log;

import androidx.core.content.ContextCompat;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.util.LogUtils;
import de.obvovan.focus.view.ViewUtils;

public class ButtonSelectorCreator {

    public Drawable createButtonSelector() {
        return createButtonSelector(null);
    }

    public Drawable createButtonSelector(String contentColor) {
        int colorInt = parseContentColorWithFallback(contentColor);
        int pressedColor = calculatePressedColor(colorInt);

        return createSelectorDrawable(colorInt, pressedColor);
    }

    private Drawable createSelectorDrawable(int colorInt, int pressedColor) {
        // Both drawables pass white as the stroke, so each is a plain filled rectangle without a
        // border.
        Drawable colorFgShapeDrawablePressed = createDrawable(Color.WHITE, pressedColor);

        Drawable colorFgShapeDrawable = createDrawable(Color.WHITE, colorInt);
        // Selected, the button shows the pressed colour; a touch ripples in it.
        return BackgroundCompat.getSelectorDrawable(colorFgShapeDrawable, colorFgShapeDrawablePressed, ColorStateList.valueOf(pressedColor));
    }

    public int parseContentColorWithFallback(String contentColor) {
        return parseColorWithFallback(contentColor, R.color.grey_medium);
    }

    private int parseColorWithFallback(String colorString, int fallbackColorResId) {
        int colorInt;
        try {
            colorInt = Color.parseColor(colorString);
        } catch (Exception e) {
            Log.w(LogUtils.getLogTag(ButtonSelectorCreator.class, "createButtonSelector"),
                    "Could not parse color: "+colorString);
            colorInt = ContextCompat.getColor(FolApplication.getInstance().getApplicationContext(), fallbackColorResId);
        }
        return colorInt;
    }

    private int calculatePressedColor(int colorInt) {

        float[] hsv = new float[3];
        Color.colorToHSV(colorInt, hsv);
        // For example, a value of 0.5 becomes 0.35, while 0.1 would go negative and is clamped to
        // 0.
        hsv[2] = clipValueFromZeroToOne(hsv[2] - 0.15f);
        // The original alpha is kept, so translucent colours stay equally translucent when
        // pressed.
        return Color.HSVToColor(Color.alpha(colorInt), hsv);
    }

    private Drawable createDrawable(int strokeColor, int fillColor) {
        Drawable colorSrcBackgroundDrawable;
        // A white stroke means no outline. Any other stroke colour gives a GradientDrawable with a
        // 1 dp border around the fill.
        if (strokeColor == Color.WHITE) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
            shapeDrawable.getPaint().setColor(fillColor);
            colorSrcBackgroundDrawable = shapeDrawable;
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setStroke(ViewUtils.calcPixelsFromDp(1), strokeColor);
            shape.setColor(fillColor);
            colorSrcBackgroundDrawable = shape;
        }
        return colorSrcBackgroundDrawable;
    }

    /**
     * Keeps an HSV component inside the 0..1 range that Color.HSVToColor expects.
     */
    private float clipValueFromZeroToOne(float value) {
        if (value < 0) {
            value = 0;
        } else if (value > 1) {
            value = 1;
        }
        return value;
    }
}
