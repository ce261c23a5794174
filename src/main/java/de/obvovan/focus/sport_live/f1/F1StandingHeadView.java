/*
 * Heading row of a session ranking; it shows the title string its Item carries. Its look comes
 * from the view_f1_standing_head layout, which createView inflates.
 */
package de.obvovan.focus.sport_live.f1;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatTextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

/**
 * The heading of a session's standings or of a part of its ticker.
 */
public class F1StandingHeadView extends AppCompatTextView implements RecyclerItemView<F1StandingHeadView.Item> {

    /**
     * This is the constructor that inflation from XML calls.
     */
    public F1StandingHeadView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void handle(Item item) {
        setText(item.title);
    }

    @Override
    public void onMovedToScrapHeap() {
    }

    public static class Item implements RecyclerItem<F1StandingHeadView> {

        private final String title;

        public Item(String title) {
            this.title = title;
        }

        @Override
        public F1StandingHeadView createView(Context context) {
            // With no parent, the layout's root attributes lose their parent-based meaning. The
            // root element must be this class, or the cast throws ClassCastException.
            return (F1StandingHeadView) LayoutInflater.from(context).inflate(R.layout.view_f1_standing_head, null, false);
        }
    }
}
