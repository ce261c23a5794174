/*
 * Draws a centred row of dots, one per page of the attached ViewPager, with the current page's dot
 * filled and the rest outlined. Until setViewPager is called, or while the pager has no adapter,
 * no dots are drawn. Page selections and adapter swaps on the pager trigger a redraw.
 */
package de.obvovan.focus.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import de.obvovan.focus.R;

/**
 * One dot per page of a ViewPager, the dot of the page on screen filled.
 */
public class CirclePageIndicator extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = getResources().getDimension(R.dimen.spacing_half_default);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.sport_live_accent));
        strokePaint.setColor(ContextCompat.getColor(context, R.color.sport_live_secondary_text));
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> invalidate());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is four radii: a dot's diameter plus one radius above and below it. The width
        // is whatever size the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (radius * 4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        // Dot centres are three radii apart, which leaves one radius of gap between neighbours.
        float step = radius * 3;
        // Centres the row. With width 300, radius 4 and three pages, step is 12 and startX is (300
        // - 24) / 2 = 138, so the dots sit at 138, 150 and 162.
        float startX = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, getHeight() / 2f, radius, i == viewPager.getCurrentItem() ? fillPaint : strokePaint);
        }
    }
}
