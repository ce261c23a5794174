/*
 * Draws a countdown ring driven by a linear ValueAnimator that runs from 1 to 0, over ten seconds
 * by default. Each frame stores the fraction left and redraws. Reaching zero or a click ends it
 * through one guarded finish step, so the listener hears at most one of finished or clicked per
 * start. cancel and detaching stop it without telling the listener.
 */
package de.obvovan.focus.tv.player.circular;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that empties over the countdown's duration; at the end (or on a click before) the
 * listener is told.
 */
public class CircularCountdown extends View {

    static final long DEFAULT_DURATION_MS = 10_000L;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
    private float remaining = 1f;
    private CircularCountdownListener listener;
    /**
     * True once the countdown has ended or been cancelled; it blocks any further listener call
     * until start resets it.
     */
    private boolean done;

    public CircularCountdown(Context context) {
        super(context);
        // A 6 dp stroke converted to pixels with the screen density.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFFFFFFFF);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        // The ring's white with partial alpha, drawn as the full circle behind the ring.
        trackPaint.setColor(0x66FFFFFF);
        setFocusable(true);
        animator.setDuration(DEFAULT_DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            remaining = (float) animation.getAnimatedValue();
            invalidate();
            // The last animation frame delivers 0, which ends the countdown as finished rather
            // than clicked.
            if (remaining <= 0f) {
                finish(false);
            }
        });
        setOnClickListener(v -> finish(true));
    }

    public void setCountdownListener(CircularCountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Reset before starting, so a countdown that was cancelled or has ended can run again.
        done = false;
        animator.start();
    }

    public void cancel() {
        // Set before cancelling, so no update after this point reaches the listener.
        done = true;
        animator.cancel();
    }

    private void finish(boolean clicked) {
        if (done) {
            return;
        }
        done = true;
        // Stops the animation when a click ends the countdown early.
        animator.cancel();
        if (listener != null) {
            if (clicked) {
                listener.onCountdownClicked(this);
            } else {
                listener.onCountdownFinished(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the ring's stroke inside the view's bounds.
        float inset = ringPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // Starts at the top (-90 degrees) and sweeps in proportion to what is left: after 2.5 of
        // 10 seconds, remaining is 0.75 and the arc spans 270 degrees.
        canvas.drawArc(bounds, -90, 360 * remaining, false, ringPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }
}
