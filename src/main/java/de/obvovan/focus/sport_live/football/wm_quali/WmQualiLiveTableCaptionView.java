/*
 * Shows the fixed header row of the WM_QUALI live table as a recycler item. Item only creates the
 * view, and every constructor ends in the three-argument one, which inflates the caption layout
 * into this LinearLayout.
 */
package de.obvovan.focus.sport_live.football.wm_quali;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

public class WmQualiLiveTableCaptionView extends LinearLayout implements RecyclerItemView<WmQualiLiveTableCaptionView.Item> {
    public static class Item implements RecyclerItem<WmQualiLiveTableCaptionView> {
        @Override
        public WmQualiLiveTableCaptionView createView(Context ctx) {
            return new WmQualiLiveTableCaptionView(ctx);
        }
    }

    public WmQualiLiveTableCaptionView(Context context) {
        this(context, null);
    }

    public WmQualiLiveTableCaptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WmQualiLiveTableCaptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.wm_quali_live_table_caption_view, this);
    }

    /**
     * Item has no fields, so there is nothing to bind and the header stays as inflated; nothing
     * needs releasing when the view is recycled either.
     */
    @Override
    public void handle(Item item) {

    }

    @Override
    public void onMovedToScrapHeap() {

    }
}
