/*
 * A static caption row for the Primera Division live table. The view inflates a fixed layout into
 * itself when constructed and ignores bound items, and the nested Item builds the view for the
 * recycler. No row data reaches it, so everything shown comes from the layout resource.
 */
package de.obvovan.focus.sport_live.football.primera_division;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

public class PrimeraDivisionLiveTableCaptionView extends LinearLayout implements RecyclerItemView<PrimeraDivisionLiveTableCaptionView.Item> {

    public PrimeraDivisionLiveTableCaptionView(Context context) {
        // The shorter constructors chain down to the three-argument form, so the layout is
        // inflated exactly once whichever one is used.
        this(context, null);
    }

    public PrimeraDivisionLiveTableCaptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrimeraDivisionLiveTableCaptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_primera_division_live_table_caption, this);
    }

    @Override
    public void handle(Item item) {

    }

    public static class Item implements RecyclerItem<PrimeraDivisionLiveTableCaptionView> {
        @Override
        public PrimeraDivisionLiveTableCaptionView createView(Context context) {
            return new PrimeraDivisionLiveTableCaptionView(context);
        }
    }
    @Override
    public void onMovedToScrapHeap() {

    }
}
