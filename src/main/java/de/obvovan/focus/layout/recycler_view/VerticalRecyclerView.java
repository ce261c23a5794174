package de.obvovan.focus.layout.recycler_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A BaseRecyclerView that lists its items from top to bottom unless it is given another layout
 * manager.
 */
public class VerticalRecyclerView extends BaseRecyclerView {

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new FixedLinearLayoutManager(context));
    }

    /**
     * Takes a view that an item of this list holds out of that item, so that another list can
     * hold it (the video article moves its Smartfeed widget between two lists).
     */
    public void detachChild(View child) {
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }
}
