/*
 * Draws the fixed caption row of the Premier League live table. The view inflates its layout once,
 * when it is created, and does nothing on the recycler's bind and scrap callbacks. Its Item only
 * creates the view.
 */
package de.obvovan.focus.sport_live.football.premier_league;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

public class PremierLeagueLiveTableCaptionView extends LinearLayout implements RecyclerItemView<PremierLeagueLiveTableCaptionView.Item> {
    
    /**
     * Both shorter constructors chain to the three-argument one with null attributes and style 0,
     * so the layout is inflated on every construction path.
     */
    public PremierLeagueLiveTableCaptionView(final Context context) {
        this(context, null);
    }

    public PremierLeagueLiveTableCaptionView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PremierLeagueLiveTableCaptionView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_premier_league_live_table_caption, this);
    }

    /**
     * There is nothing to bind, because the caption's content comes entirely from the inflated
     * layout.
     */
    @Override
    public void handle(final Item params) {
        // nothing
    }

    @Override
    public void onMovedToScrapHeap() {
        // nothing
    }

    /**
     * Carries no data; it only tells the recycler which view to create for the caption row.
     */
    public static class Item implements RecyclerItem<PremierLeagueLiveTableCaptionView> {

        @Override
        public PremierLeagueLiveTableCaptionView createView(final Context context) {
            return new PremierLeagueLiveTableCaptionView(context);
        }
        
    }

}
