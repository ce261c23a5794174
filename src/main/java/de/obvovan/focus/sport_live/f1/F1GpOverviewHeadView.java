/*
 * Header row of a grand prix overview that shows the start and end dates in the form two-digit
 * day, two-digit month and four-digit year, separated by dots. Both date views are hidden when the
 * view is built and become visible once an item with grand prix info is bound. The nested item
 * carries the grand prix info and creates a new header view on demand.
 */
package de.obvovan.focus.sport_live.f1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.sport_live.f1.model.gp_overview.GpInfoEntity;
import de.obvovan.focus.util.TextViewUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class F1GpOverviewHeadView extends LinearLayout implements RecyclerItemView<F1GpOverviewHeadView.Item> {

    /**
     * One formatter is shared by every instance. SimpleDateFormat keeps mutable state, so
     * formatting must stay on one thread, as view binding on the main thread does.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
    private TextView startDateTextView;
    private TextView endDateTextView;

    public F1GpOverviewHeadView(final Context context) {
        this(context, null);
    }

    public F1GpOverviewHeadView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public F1GpOverviewHeadView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_f1_gp_overview_head, this);

        startDateTextView = (TextView) findViewById(R.id.f1_gp_overview_head_start_date);
        endDateTextView = (TextView) findViewById(R.id.f1_gp_overview_head_end_date);

        // INVISIBLE rather than GONE keeps the space of the date views, so the header keeps its
        // height before data arrives.
        setChildViewVisibility(INVISIBLE);
    }

    @Override
    public void handle(Item item) {
        // DateFormat.format(Object) accepts a Date or a Number taken as epoch milliseconds and
        // throws IllegalArgumentException for anything else; item.info must be non-null here.
        TextViewUtils.trySetToSetText(startDateTextView, DATE_FORMAT.format(item.info.getStartTimestamp()));
        TextViewUtils.trySetToSetText(endDateTextView, DATE_FORMAT.format(item.info.getEndTimestamp()));

        // The views are shown only after both dates were formatted, so a formatting exception
        // leaves them hidden.
        setChildViewVisibility(VISIBLE);
    }

    private void setChildViewVisibility(final int visibility) {
        endDateTextView.setVisibility(visibility);
        startDateTextView.setVisibility(visibility);
    }

    @Override
    public void onMovedToScrapHeap() {

    }

    public static class Item implements RecyclerItem<F1GpOverviewHeadView> {

        /**
         * Set once in the constructor and read by handle.
         */
        private GpInfoEntity info;

        public Item(final GpInfoEntity info) {
            this.info = info;
        }

        @Override
        public F1GpOverviewHeadView createView(Context context) {
            return new F1GpOverviewHeadView(context);
        }
    }
}
