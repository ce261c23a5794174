/*
 * Paints a bottom-shadow drawable across the top of a canvas, using the full canvas width and a
 * height of 8 dp. Whether it paints at all is read once from a styled boolean attribute in the
 * constructor, and it is off when the attribute is absent.
 */
package de.obvovan.focus.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.util.Utils;

public class ViewShadowDrawer {

    private final int shadowHeight;
    private boolean shadowDrawableEnabled;
    private final Drawable shadowDrawable;

    public ViewShadowDrawer(Context context, AttributeSet attrs, int defStyle) {

        shadowHeight = Utils.calcPixelsFromDp(context, 8);
        shadowDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bottom_shadow, null);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewShadowDrawer, defStyle, 0);

        // Index 0 is the first entry of the ViewShadowDrawer styleable array, and false is
        // returned when the attribute is not set.
        shadowDrawableEnabled = typedArray.getBoolean(0, false);

        typedArray.recycle();
    }

    public void draw(Canvas canvas) {
        if (shadowDrawableEnabled) {
            // Bounds are set again on every call, so the shadow follows the canvas width if the
            // view is resized.
            shadowDrawable.setBounds(0, 0, canvas.getWidth(), shadowHeight);
            shadowDrawable.draw(canvas);
        }
    }
}
