/*
 * Blank spacer for RecyclerViews whose pixel height comes from its item, not from layout
 * parameters. EmptySpaceItem carries the height and creates the view; when a view is reused,
 * handle copies in the new item's height. setHeight then forces a new measure, so the gap takes
 * that size.
 */
package de.obvovan.focus.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

/**
 * Dummy view without any content to create a white space in RecyclerViews.
 */
public class EmptySpaceView extends View implements RecyclerItemView<EmptySpaceView.EmptySpaceItem> {

    /**
     * Pixel height reported by onMeasure; set by the constructor and again by each handle call.
     */
    private int height;

    private EmptySpaceView(Context context, int height) {
        super(context);
        init(context, null);
        // Assigned after init, which runs with null attributes, so this argument is the height the
        // view starts with.
        this.height = height;
    }

    public void setHeight(int height) {
        this.height = height;
        // requestLayout is needed because the measured size changes; invalidate alone would redraw
        // at the old size.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, but the parent's height constraint is ignored: a height
        // of 24 yields exactly 24 pixels whatever the spec allows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    private void init(Context context, AttributeSet attrs) {
        setClickable(false);

        if (attrs != null) {
            int[] attrSet = new int[]{android.R.attr.layout_height, android.R.attr.background};
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, attrSet);

            // Falls back to the shaded separator dimension when no layout_height attribute is
            // given.
            height = typedArray.getDimensionPixelSize(0, context.getResources().getDimensionPixelSize(R.dimen.sep_shaded_horizontal_height));

            typedArray.recycle();
        }

        setHeight(height);
    }


    // RecyclerItemView methods

    @Override
    public void handle(EmptySpaceItem emptySpaceItem) {
        // A recycled view may come from a spacer of another height.
        setHeight(emptySpaceItem.height);
    }

    @Override
    public void onMovedToScrapHeap() {
        // Because we instantly show the correct content
        // after being used again.
    }


    // RecyclerItem class

    public static class EmptySpaceItem implements RecyclerItem<EmptySpaceView> {
        /**
         * Fixed per item; each new view and each handle call takes this value.
         */
        private int height;

        public EmptySpaceItem(int height) {
            this.height = height;
        }

        @Override
        public EmptySpaceView createView(Context context) {
            return new EmptySpaceView(context, height);
        }
    }
}
