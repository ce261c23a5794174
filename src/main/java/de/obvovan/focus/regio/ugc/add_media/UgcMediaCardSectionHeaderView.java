/*
 * Draws the static text header that separates the media cards from the add card; all of its
 * styling and size are set in the constructor. Its Item cannot be dragged and reports a fixed drag
 * position of 1.
 */
package de.obvovan.focus.regio.ugc.add_media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.DragNotRecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.regio.ugc.UgcConfiguration;

public class UgcMediaCardSectionHeaderView extends AppCompatTextView implements RecyclerItemView<UgcMediaCardSectionHeaderView.Item> {

    public UgcMediaCardSectionHeaderView(Context context) {
        this(context, null);
    }

    public UgcMediaCardSectionHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcMediaCardSectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Small text appearance with uniform padding taken from the card spacing dimension.
        TextViewCompat.setTextAppearance(this, android.R.style.TextAppearance_Small);
        final int padding = getResources().getDimensionPixelSize(R.dimen.ugc_add_media_card_default_spacing);
        setPadding(padding, padding, padding, padding);

        final UgcConfiguration configuration = new UgcConfiguration();
        final String moreContentText = configuration.getAddContentMoreItemsText();

        // Full-width, content-height params are set here, and UgcMediaCardDecoration applies the
        // same values to whatever sits at position 1.
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);
        setText(moreContentText);
    }

    @Override
    public void handle(final Item item) {
        // Do nothing
    }

    @Override
    public void onMovedToScrapHeap() {
        // Do nothing
    }

    /**
     * Header item without data; each createView call builds a new header view.
     */
    public static class Item implements DragNotRecyclerItem<UgcMediaCardSectionHeaderView> {

        @NonNull
        @Override
        public UgcMediaCardSectionHeaderView createView(final Context context) {
            return new UgcMediaCardSectionHeaderView(context);
        }

        @Override
        public int getFixedDragPosition() {
            // header stays fixed at position 1
            return 1;
        }
    }
}
