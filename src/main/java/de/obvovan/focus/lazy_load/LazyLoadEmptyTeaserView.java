/*
 * A card shown as the only list entry when the first page of a lazy-loaded list has no items. It
 * only inflates a placeholder layout and styles itself as a card. It has no per-item data, so
 * binding and scrapping do nothing.
 */
package de.obvovan.focus.lazy_load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

public class LazyLoadEmptyTeaserView extends MaterialCardView implements RecyclerItemView<LazyLoadEmptyTeaserView.Item> {

    public LazyLoadEmptyTeaserView(@NonNull Context context) {
        this(context, null);
    }

    public LazyLoadEmptyTeaserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LazyLoadEmptyTeaserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The placeholder layout is attached directly to this card as its content.
        LayoutInflater.from(context).inflate(R.layout.item_placeholder_teaser, this, true);

        setUseCompatPadding(true);
        setCardElevation(getResources().getDimensionPixelSize(R.dimen.card_default_elevation));
        setRadius(getResources().getDimensionPixelSize(R.dimen.cardview_default_radius));
    }

    /**
     * Nothing to bind, since the item carries no data.
     */
    @Override
    public void handle(Item item) {}

    @Override
    public void onMovedToScrapHeap() {}

    public static class Item implements RecyclerItem<LazyLoadEmptyTeaserView> {

        @Override
        public LazyLoadEmptyTeaserView createView(@NonNull Context context) {
            return new LazyLoadEmptyTeaserView(context);
        }

    }
}
