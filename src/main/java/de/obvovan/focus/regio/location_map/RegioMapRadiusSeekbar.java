/*
 * Seek bar whose progress is a radius in metres and which snaps to a list of allowed stops when
 * the user lets go. The stop list comes from updateRadiusMeterInterval, whose last entry also
 * becomes the maximum, and a tick mark is drawn at each stop. Only a finished drag reports a
 * radius, through OnRadiusChangeListener.
 */
package de.obvovan.focus.regio.location_map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import de.obvovan.focus.R;

import de.obvovan.focus.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RegioMapRadiusSeekbar extends AppCompatSeekBar {

    public interface OnRadiusChangeListener {
        void onRadiusChange(int radiusInMeters);
    }

    private OnRadiusChangeListener onRadiusChangeListener;
    /**
     * Expected in ascending order, since the last entry is used as the maximum; the list stays
     * empty until updateRadiusMeterInterval is called.
     */
    private List<Integer> radiusMeterInterval = new ArrayList<>();

    public RegioMapRadiusSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public RegioMapRadiusSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Snapping happens only when the touch ends, so listeners see one value per drag, and
            // progress set from code is never reported.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                snapToNextMeterStep();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // Marks are drawn before the default drawing, so the track and thumb paint over them.
        drawMarks(canvas);
        super.draw(canvas);
    }

    public void setOnRadiusChangeListener(OnRadiusChangeListener onRadiusChangeListener) {
        this.onRadiusChangeListener = onRadiusChangeListener;
    }

    /**
     * Searches the stops in order for the closest one. With stops 1000, 5000 and 10000 and
     * progress 3200, the distances are 2200, 1800 and 6800, so it snaps to 5000. On a tie the
     * earlier stop wins, because only a strictly smaller distance replaces it; an empty list does
     * nothing.
     */
    private void snapToNextMeterStep() {
        if (radiusMeterInterval.size() > 0) {
            int currentProgress = getProgress();
            int nearestRadiusStop = radiusMeterInterval.get(0);
            int best = Math.abs(nearestRadiusStop - currentProgress);

            for (Integer currentStop : radiusMeterInterval) {
                if (best > Math.abs(currentStop - currentProgress)){
                    nearestRadiusStop = currentStop;
                    best = Math.abs(currentStop - currentProgress);
                }
            }

            setProgress(nearestRadiusStop);

            if (onRadiusChangeListener != null) {
                onRadiusChangeListener.onRadiusChange(nearestRadiusStop);
            }
        }
    }

    public void updateRadiusMeterInterval(List<Integer> radiusMeterInterval, int currentRadiusMeter) {
        // An empty list is ignored, and the previous stops and maximum stay.
        if (radiusMeterInterval.size() > 0) {

            this.radiusMeterInterval = radiusMeterInterval;
            setMax(radiusMeterInterval.get(radiusMeterInterval.size() - 1));
            setProgress(currentRadiusMeter);

            invalidate();
        }
    }

    private void drawMarks(Canvas canvas) {
        Paint markPaint = new Paint();
        markPaint.setColor(ContextCompat.getColor(getContext(), de.obvovan.focus.R.color.gray_2));
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setAntiAlias(true);
        markPaint.setStrokeWidth(Utils.calcPixelsFromDp(1));

        // Maps kilometres to pixels. With a max of 10000 m, a width of 500 and padding of 20 on
        // each side, 460 px over 10 km gives 46 px per km, so the 5000 m stop lands at 5000 * 46 /
        // 1000 + 20 = 250.
        float max = getMax() / 1000.0f;

        float paddingLeft = getPaddingLeft();
        float paddingRight = getPaddingRight();

        float pixelsPerKm = (getWidth() - paddingLeft - paddingRight) / max;
        int lineLengthInPixel = Utils.calcPixelsFromDp(4);

        for (Integer currentStop : radiusMeterInterval) {
            float xPosition = currentStop * pixelsPerKm / 1000.0f + paddingLeft;
            // Each mark is a vertical line through the vertical middle of the view, extending the
            // given length above and below it.
            canvas.drawLine(xPosition, getHeight() / 2 + lineLengthInPixel, xPosition, getHeight() / 2 - lineLengthInPixel, markPaint);
        }
    }
}
