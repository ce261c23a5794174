/*
 * Sizes and spaces the media grid's children. Position 0 becomes a large, centred title card,
 * position 1 spans the full width, and every later position gets the small card size with no side
 * inset. Card sizes are measured once, from a throwaway UgcMediaCardView, on the first offset
 * request and then reused for every later layout.
 */
package de.obvovan.focus.regio.ugc.add_media;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.obvovan.focus.R;

/**
 * Arranges the layout of {@link UgcMediaCardView} in a {@link RecyclerView}.
 * <p>
 * An initial position is heavier weighted and will be visualized with a bigger cardview.
 */
class UgcMediaCardDecoration extends RecyclerView.ItemDecoration {

    /**
     * Card sizes and side insets cached by initDimensions; dimensionsInitialized limits that work
     * to the first call.
     */
    private Point bigCardDimension;
    private Point smallCardDimension;
    private int offsetToCenterBigCard;
    private int offsetSmallCard;
    private boolean dimensionsInitialized;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (!dimensionsInitialized) {
            initDimensions(parent);
            dimensionsInitialized = true;
        }

        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int currentPosition = parent.getChildAdapterPosition(view);
        // Besides returning insets, this rewrites the child's layout params, so a card's size
        // follows its position after every reorder.
        if (currentPosition == 0) {

            // initial position
            outRect.left = offsetToCenterBigCard;
            outRect.right = offsetToCenterBigCard;

            layoutParams.width = bigCardDimension.x;
            layoutParams.height = bigCardDimension.y;
            view.setLayoutParams(layoutParams);

        } else if (currentPosition == 1) {
            // Position 1 fills the row with no inset, matching the full-span lookup the fragment
            // installs for positions 0 and 1.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            outRect.left = 0;
            outRect.right = 0;
            view.setLayoutParams(layoutParams);

        } else {

            // all other positions
            outRect.left = offsetSmallCard;
            outRect.right = offsetSmallCard;

            layoutParams.width = smallCardDimension.x;
            layoutParams.height = smallCardDimension.y;
            view.setLayoutParams(layoutParams);
        }
    }

    private void initDimensions(RecyclerView parent) {

        final int recyclerViewWidth = parent.getWidth();

        // inflate a card to know the original dimension in order to resize it
        final UgcMediaCardView ugcMediaCardView = new UgcMediaCardView(parent.getContext());

        // Initial position is heavier weighted
        final float bigCardPercentage = .6666f;
        final float columnCount = parent.getResources().getInteger(R.integer.ugc_add_media_column_count);
        // Example: a 1080 px wide list with 3 columns gives smallCardWidth 360 and bigCardWidth
        // 1080 / 1.9998 = 540, so the big card may be about one and a half small cards wide.
        final int smallCardWidth = (int) (recyclerViewWidth / columnCount);
        final int bigCardWidth = (int) (recyclerViewWidth / (columnCount * bigCardPercentage));

        smallCardDimension = calculateDimension(ugcMediaCardView, smallCardWidth);
        bigCardDimension = calculateDimension(ugcMediaCardView, bigCardWidth);

        final int remainingWidthForBigCard = recyclerViewWidth - bigCardDimension.x;
        // Half the leftover width goes to each side; a big card measured at 540 px in a 1080 px
        // list gets an inset of 270 on each side.
        offsetToCenterBigCard = remainingWidthForBigCard / 2;

        offsetSmallCard = 0;
    }

    private Point calculateDimension(View view, int maxWidth) {
        // The width is capped at maxWidth (AT_MOST) and the height is unconstrained, so the card
        // reports the height its content needs at that width; the measured width can come out
        // below the cap.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
