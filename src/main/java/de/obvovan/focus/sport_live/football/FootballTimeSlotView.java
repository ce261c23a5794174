/*
 * A single text heading whose visibility follows its item: text shows the view, while null hides
 * it with GONE so it takes no space in the list.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatTextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

/**
 * The heading of a group of rows: a kick-off time slot of a match day, a table's group, a squad's
 * position.
 */
public class FootballTimeSlotView extends AppCompatTextView implements RecyclerItemView<FootballTimeSlotView.Item> {

    public FootballTimeSlotView(Context context) {
        super(context);
    }

    public FootballTimeSlotView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void handle(Item item) {
        setText(item.text);
        // Visibility is reset on each bind, so a recycled heading that was hidden shows again for
        // an item with text.
        setVisibility(item.text != null ? VISIBLE : GONE);
    }

    @Override
    public void onMovedToScrapHeap() {
    }

    public static class Item implements RecyclerItem<FootballTimeSlotView> {

        private final String text;

        public Item(String text) {
            this.text = text;
        }

        @Override
        public FootballTimeSlotView createView(Context context) {
            // The layout's root must be a FootballTimeSlotView or the cast fails; it is inflated
            // without a parent, so the root's XML layout parameters are not applied.
            return (FootballTimeSlotView) LayoutInflater.from(context).inflate(R.layout.view_football_time_slot, null, false);
        }
    }
}
