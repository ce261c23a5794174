/*
 * Drawable that paints a fixed text in gray, centered horizontally with its baseline on the bottom
 * edge of its bounds. The text is measured once in the constructor and reported as intrinsic width
 * and height, so a TextView can size it as a compound drawable; the static helper uses this to
 * show a label in front of a TextView's text.
 */
package de.obvovan.focus.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

public class TextDrawable extends Drawable {


    private int mIntrinsicWidth;
    private int mIntrinsicHeight;
    private Paint mPaint;
    private CharSequence mText;

    public TextDrawable(Resources res, CharSequence text, float textSizeSp) {
        mText = text;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);


        final float textSize;
        // -1 selects a 15sp default converted to pixels; any other value is used directly as a
        // pixel size, since Paint.setTextSize takes pixels.
        if (textSizeSp == -1) {
            textSize =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, res.getDisplayMetrics());
        } else {
            textSize = textSizeSp;
        }

        mPaint.setTextSize(textSize);

        // Width is rounded to the nearest pixel by adding 0.5 before truncating; height is the
        // font's recommended line spacing from getFontMetricsInt.
        mIntrinsicWidth = (int) (mPaint.measureText(mText, 0, mText.length()) + 0.5);
        mIntrinsicHeight = mPaint.getFontMetricsInt(null);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The y argument is the baseline, so descenders can reach below the bounds.
        canvas.drawText(mText, 0, mText.length(), bounds.centerX(), bounds.bottom, mPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return mIntrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return mIntrinsicWidth;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    /**
     * @param tv                 the TextView
     * @param stringWithColonEtc A String that ends with a colon or a dash e.g. "From:"
     */
    public static void setTextViewTexDrawablePrefix(TextView tv, String stringWithColonEtc) {
        // Null or empty labels leave the TextView's drawables unchanged. The view's pixel text
        // size is divided by 1.75, e.g. 35px text gives a 20px label, and the call replaces all
        // existing compound drawables.
        if (StringUtils.isFilled(stringWithColonEtc)) {
            TextDrawable textDrawable = new TextDrawable(tv.getResources(),
                    stringWithColonEtc,
                    tv.getTextSize() / 1.75F);
            tv.setCompoundDrawablesWithIntrinsicBounds(textDrawable, null, null, null);
        }
    }
}
