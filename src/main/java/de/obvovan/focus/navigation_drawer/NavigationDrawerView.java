/*
 * Builds a side navigation panel. It inflates its layout into itself, puts a header and footer
 * view around a list whose rows can be dragged to reorder, and limits its own width when measured.
 * All three constructors end in the three-argument one, which creates the list, header and footer
 * that the getters return. While a row is dragged, the nested float view manager copies the row
 * into a bitmap, shows it on a tinted ImageView, and recycles the bitmap when the drag ends.
 */
package de.obvovan.focus.navigation_drawer;

import android.content.Context;
import android.graphics.Bitmap;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

import de.obvovan.focus.R;
import de.obvovan.focus.util.Utils;

public class NavigationDrawerView extends ScrimInsetsFrameLayout {

    private final DragSortListView listView;
    private final int maxWidth;
    private NavigationDrawerFooterView footerView;
    private NavigationDrawerHeaderView headerView;

    public NavigationDrawerView(Context context) {
        this(context, null);
    }

    public NavigationDrawerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationDrawerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewCompat.setFitsSystemWindows(this, true);
        // The layout is attached to this view, so the list can be looked up here by its id right
        // after inflation.
        LayoutInflater.from(context).inflate(R.layout.navigation_drawer, this, true);

        footerView = new NavigationDrawerFooterView(context);
        headerView = new NavigationDrawerHeaderView(context);

        listView = (DragSortListView) findViewById(android.R.id.list);
        // Header and footer are added before any adapter is attached from outside, which older
        // ListView versions require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setFloatViewManager(new FloatViewManager(listView));

        // The 320 dp upper bound is converted once to pixels for the device density and used by
        // onMeasure.
        maxWidth = Utils.calcPixelsFromDp(320);

        ViewCompat.setElevation(this, getResources().getDimensionPixelSize(R.dimen.ressort_menu_elevation));

        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST width becomes EXACTLY the smaller of the offered size and maxWidth, and
        // UNSPECIFIED becomes exactly maxWidth. For example, with an offer of 1080 px and maxWidth
        // at 960 px, the result is exactly 960 px. An EXACTLY spec passes through unchanged, so a
        // fixed parent width is not capped.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(widthMeasureSpec), maxWidth), MeasureSpec.EXACTLY);
                break;

            case MeasureSpec.UNSPECIFIED:
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
                break;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public DragSortListView getListView() {
        return listView;
    }

    public NavigationDrawerFooterView getFooterView() {
        return footerView;
    }

    public NavigationDrawerHeaderView getHeaderView() {
        return headerView;
    }

    /**
     * Draws the row being dragged as a bitmap copy of that row on a primary-colored background.
     */
    private static class FloatViewManager extends SimpleFloatViewManager {

        private final ListView listView;
        private ImageView floatImageView;
        private Bitmap floatBitmap;
        private int floatColor;

        public FloatViewManager(ListView listView) {
            super(listView);

            this.listView = listView;

            floatColor = ContextCompat.getColor(listView.getContext(), R.color.primary);
        }

        @Override
        public View onCreateFloatView(int position) {
            // Maps the drag position to an on-screen child index. For example, with 1 header,
            // position 3 and first visible position 2, the result is child 2. It returns null when
            // that row is not currently laid out.
            View view = listView.getChildAt(listView.getHeaderViewsCount() + position - listView.getFirstVisiblePosition());
            if (view == null) {
                return null;
            }

            // The drawing cache is enabled only long enough to copy it. createBitmap makes an
            // independent bitmap, so the cache can be switched off right after.
            view.setDrawingCacheEnabled(true);
            floatBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            view.setPressed(false); // prevent rippling

            // One ImageView is created lazily and reused for every later drag.
            if (floatImageView == null) {
                floatImageView = new ImageView(listView.getContext());
            }

            floatImageView.setBackgroundColor(floatColor);
            floatImageView.setPadding(0, 0, 0, 0);
            floatImageView.setImageBitmap(floatBitmap);
            // The float view takes the row's size, so it covers exactly the dragged row.
            floatImageView.setLayoutParams(new ViewGroup.LayoutParams(view.getWidth(), view
                    .getHeight()));

            return floatImageView;
        }

        @Override
        public void onDestroyFloatView(View floatView) {
            ((ImageView) floatView).setImageDrawable(null);
            // The drawable is cleared first so the ImageView no longer references the bitmap when
            // it is recycled.
            floatBitmap.recycle();
            floatBitmap = null;
        }

    }

}
