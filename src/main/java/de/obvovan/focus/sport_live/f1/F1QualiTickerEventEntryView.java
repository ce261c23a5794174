/*
 * A row of a qualifying ticker that shows one event: the minutes left and a description whose HTML
 * markup is rendered as styled text. The view inflates its layout and looks up both text views in
 * its constructor. Binding then only fills them and makes the row visible. The nested item wraps
 * one ticker entry and creates a new row view on demand.
 */
package de.obvovan.focus.sport_live.f1;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.sport_live.f1.model.ticker.TickerEventEntryEntity;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.TextViewUtils;

public class F1QualiTickerEventEntryView extends LinearLayout implements RecyclerItemView<F1QualiTickerEventEntryView.Item> {

    private TextView minutesLeftTextView;
    private TextView eventDescriptionTextView;

    public F1QualiTickerEventEntryView(final Context context) {
        this(context, null);
    }

    public F1QualiTickerEventEntryView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public F1QualiTickerEventEntryView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated into this view itself, so the text views can be looked up with
        // findViewById right afterwards.
        LayoutInflater.from(context).inflate(R.layout.view_f1_quali_ticker_event_entry, this);

        minutesLeftTextView = (TextView) findViewById(R.id.f1_quali_ticker_event_minutes_left);
        eventDescriptionTextView = (TextView) findViewById(R.id.f1_quali_ticker_event_description);
    }

    @Override
    public void onMovedToScrapHeap() {

    }

    @Override
    public void handle(final Item item) {
        // Unwraps the item and binds its entry through the entity overload.
        handle(item.entry);
    }

    public void handle(final TickerEventEntryEntity event) {

        // The minutes-left value is passed on unchanged from the entry.
        TextViewUtils.trySetToSetText(minutesLeftTextView,
                event.getMinutesLeft());

        // The event text goes through the StringUtils helper before Html.fromHtml, so tags in it
        // become styling and entities are decoded instead of shown literally.
        Spanned htmlText = Html.fromHtml(StringUtils.getJellyBeanFixedString(event.getText()));
        TextViewUtils.trySetToSetText(eventDescriptionTextView, htmlText);

        // The row is shown only after both texts were set.
        setVisibility(VISIBLE);
    }

    public static class Item implements RecyclerItem<F1QualiTickerEventEntryView> {

        /**
         * Set once in the constructor; handle reads it on each bind.
         */
        private TickerEventEntryEntity entry;

        public Item(final TickerEventEntryEntity entry) {
            this.entry = entry;
        }

        @Override
        public F1QualiTickerEventEntryView createView(Context context) {
            return new F1QualiTickerEventEntryView(context);
        }
    }
}
