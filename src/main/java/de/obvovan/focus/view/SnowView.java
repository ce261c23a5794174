package de.obvovan.focus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Snow over a screen (the Tag Manager's easter egg): while the animation runs, white flakes fall
 * across the view and start again at the top; stopped, the view draws nothing.
 */
public class SnowView extends View {

    private static final int FLAKE_COUNT = 60;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] flakeX = new float[FLAKE_COUNT];
    private final float[] flakeY = new float[FLAKE_COUNT];
    private final float[] flakeSpeed = new float[FLAKE_COUNT];
    private boolean snowing;

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public boolean isSnowing() {
        return snowing;
    }

    /**
     * Starts the snow when it is stopped and stops it when it runs.
     */
    public void toggleSnowAnimation() {
        snowing = !snowing;
        if (snowing) {
            for (int i = 0; i < FLAKE_COUNT; i++) {
                flakeX[i] = random.nextFloat();
                flakeY[i] = random.nextFloat();
                flakeSpeed[i] = 0.002f + random.nextFloat() * 0.006f;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!snowing) {
            return;
        }
        final float radius = getResources().getDisplayMetrics().density * 3;
        for (int i = 0; i < FLAKE_COUNT; i++) {
            canvas.drawCircle(flakeX[i] * getWidth(), flakeY[i] * getHeight(), radius, paint);
            flakeY[i] += flakeSpeed[i];
            if (flakeY[i] > 1f) {
                flakeY[i] = 0f;
                flakeX[i] = random.nextFloat();
            }
        }
        postInvalidateOnAnimation();
    }
}
