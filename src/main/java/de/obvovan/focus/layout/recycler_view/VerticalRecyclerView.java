package de.obvovan.focus.layout.recycler_view;

import android.content.Context;
import android.util.AttributeSet;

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
}
