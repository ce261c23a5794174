/*
 * Draws a near-white circle whose shadow depends on the platform. From API 21 it is a plain oval
 * with no border. Below 21, a compat shape paints a fading black radial gradient and then the
 * circle shrunk by a border. getCompatShadowBorder exposes that border (0 from API 21) so callers
 * can account for it.
 */
package de.obvovan.focus.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;

/**
 * This class allows creating a circular shadowed drawable on API levels below 21
 */
public class CircleCompatShadowDrawable extends ShapeDrawable {

    private OvalShadowShape ovalShadowShape;

    public CircleCompatShadowDrawable(Context context, float shadowBlur) {
        this(Build.VERSION.SDK_INT >= 21 ? new OvalShadowShape() : new OvalShadowShapeCompat(context, shadowBlur));
    }

    private CircleCompatShadowDrawable(OvalShadowShape ovalShadowShape) {
        super(ovalShadowShape);
        // This opaque near-white fill reaches the shape's draw as its paint argument.
        getPaint().setColor(0xFFFAFAFA);
        this.ovalShadowShape = ovalShadowShape;
    }

    public int getCompatShadowBorder() {
        return ovalShadowShape.compatShadowBorder;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    private static class OvalShadowShape extends OvalShape {
        int compatShadowBorder = 0;
    }

    private static class OvalShadowShapeCompat extends OvalShadowShape {

        private Paint shadowPaint;

        OvalShadowShapeCompat(Context context, float shadowBlur) {
            // The border is about 95% of the blur: converted to dp, scaled, then converted back to
            // pixels.
            compatShadowBorder = Utils.calcPixelsFromDp(context, Utils.calcDpFromPixel(context, shadowBlur) * 0.95f);
            shadowPaint = new Paint();
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // radius actually holds the center x. On a 100x80 canvas the center is (50, 40), the
            // shadow circle has radius 40, and the fill circle has 40 minus the border.
            float radius = canvas.getWidth() / (float)2;
            float y = canvas.getHeight() / (float)2;
            float smallRadius = Math.min(radius, y) - compatShadowBorder;

            canvas.drawCircle(radius, y, Math.min(radius, y), shadowPaint);
            canvas.drawCircle(radius, y, smallRadius, paint);
        }

        @Override
        protected void onResize(float width, float height) {
            super.onResize(width, height);
            // Zero sizes are skipped because RadialGradient needs a positive radius. The gradient
            // fades from mostly opaque black at the center to transparent at half the width.
            if (width != 0 && height != 0) {
                float radius = width / 2;
                shadowPaint.setShader(new RadialGradient(radius, height / 2, radius, 0xBE000000, 0x00000000, Shader.TileMode.CLAMP));
            }
        }
    }
}
