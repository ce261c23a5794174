/*
 * Draws the grid's add-more-media card as a clickable, elevated card whose click action comes from
 * its Item; the fragment supplies an action that reopens the media picker.
 */
package de.obvovan.focus.regio.ugc.add_media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import de.obvovan.focus.R;
import com.google.android.material.card.MaterialCardView;

import de.obvovan.focus.layout.recycler_view.DragNotRecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.util.BackgroundCompat;

public class UgcMediaCardAddNewMediaView extends MaterialCardView implements RecyclerItemView<UgcMediaCardAddNewMediaView.Item> {

    public UgcMediaCardAddNewMediaView(Context context) {
        this(context, null);
    }

    public UgcMediaCardAddNewMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcMediaCardAddNewMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated directly into this card with attachToRoot set to true, so the
        // card itself is its root.
        DataBindingUtil.inflate(LayoutInflater.from(context), de.obvovan.focus.R.layout.view_ugc_media_card_add_new_media, this, true);

        setUseCompatPadding(true);
        setCardElevation(getResources().getDimensionPixelSize(de.obvovan.focus.R.dimen.ugc_add_media_elevation_highlighted));
        setRadius(getResources().getDimensionPixelSize(R.dimen.cardview_default_radius));

        setClickable(true);
        setFocusable(true);
        // The selector foreground draws touch feedback over the content, to go with the card being
        // clickable and focusable.
        setForeground(BackgroundCompat.getSelectorDrawable(context));
    }

    @Override
    public void handle(final Item item) {
        // The listener is rebound on every handle call, so a recycled view always runs the current
        // item's action.
        setOnClickListener(item.onClickListener);
    }

    @Override
    public void onMovedToScrapHeap() {
        // Do nothing
    }

    /**
     * Item for the add card. It holds no media, so the fragment's write-back of card order ignores
     * it.
     */
    public static class Item implements DragNotRecyclerItem<UgcMediaCardAddNewMediaView> {

        private final OnClickListener onClickListener;

        public Item(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @NonNull
        @Override
        public UgcMediaCardAddNewMediaView createView(final Context context) {
            return new UgcMediaCardAddNewMediaView(context);
        }

        @Override
        public int getFixedDragPosition() {
            // "add more content" button can't be drag'n'dropped to another position
            return Integer.MAX_VALUE;
        }
    }
}
