/*
 * Shows a string resource as a section heading between list entries. Item holds the resource id
 * and creates the view, and handle sets the text. No click listeners are set, so nothing needs
 * clearing when the row is recycled.
 */
package de.obvovan.focus.my_news.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

/**
 * A section title between My News entries ("new", "older", ...).
 */
public class MyNewsLabel extends FrameLayout implements RecyclerItemView<MyNewsLabel.Item> {

    private final TextView labelView;

    public MyNewsLabel(Context context) {
        super(context);
        // With attachToRoot set to true, the label view becomes a child of this frame, so
        // findViewById finds it.
        LayoutInflater.from(context).inflate(R.layout.view_my_news_label, this, true);
        labelView = findViewById(R.id.my_news_label);
    }

    @Override
    public void handle(Item item) {
        // setText with an int looks up a string resource, so the id must be a string resource id.
        labelView.setText(item.textResId);
    }

    @Override
    public void onMovedToScrapHeap() {
    }

    public static class Item implements RecyclerItem<MyNewsLabel> {

        private final int textResId;

        /**
         * The annotation lets lint flag an id that is not a string resource.
         */
        public Item(@StringRes int textResId) {
            this.textResId = textResId;
        }

        @Override
        public MyNewsLabel createView(Context context) {
            return new MyNewsLabel(context);
        }
    }
}
