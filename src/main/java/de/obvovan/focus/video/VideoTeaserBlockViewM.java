/*
 * A vertical stack of one large and two medium video teaser cards that acts as a single recycler
 * item. The three child cards are created once in the constructor and reused for every binding.
 * Item turns three video entities into three child items. handle passes each child item to the
 * card in the same top, middle and bottom position, and onMovedToScrapHeap forwards the recycle
 * notice to all three cards.
 */
package de.obvovan.focus.video;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.BaseIdentifiableItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;

public class VideoTeaserBlockViewM extends LinearLayout implements RecyclerItemView<VideoTeaserBlockViewM.Item> {

    //region Instance Variables

    private VideoTeaserViewL topTeaserView;
    /**
     * Created once in the constructor and bound again on every handle call.
     */
    private final VideoTeaserViewM middleTeaserView;
    private final VideoTeaserViewM bottomTeaserView;
    //endregion Instance Variables

    //region Constructor
    public VideoTeaserBlockViewM(Context context) {
        this(context, null);
    }

    public VideoTeaserBlockViewM(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTeaserBlockViewM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(context, R.color.highlight_background));
        setOrientation(VERTICAL);

        // The cards are added top, middle, bottom, so the vertical layout shows the large card
        // above the two medium ones. Each card fills the width and wraps its height.
        topTeaserView = new VideoTeaserViewL(context);
        middleTeaserView = new VideoTeaserViewM(context);
        bottomTeaserView = new VideoTeaserViewM(context);
        addView(topTeaserView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(middleTeaserView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(bottomTeaserView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
    //endregion Constructor

    //region Inner Classes
    public static class Item extends BaseIdentifiableItem<VideoTeaserBlockViewM> {

        private final VideoTeaserViewL.Item topItem;
        private final VideoTeaserViewM.Item middleItem;
        private final VideoTeaserViewM.Item bottomItem;

        public Item(VideoTeaserEntity topTeaserElement, VideoTeaserEntity middleTeaserElement, VideoTeaserEntity bottomTeaserElement) {
            // The item's id comes from the top entity alone. Two blocks with the same top teaser
            // therefore share an id whatever their lower teasers are. A null top entity throws
            // here.
            super(topTeaserElement.getId());
            topItem = new VideoTeaserViewL.Item(topTeaserElement);
            middleItem = new VideoTeaserViewM.Item(middleTeaserElement);
            bottomItem = new VideoTeaserViewM.Item(bottomTeaserElement);
        }

        @Override
        public VideoTeaserBlockViewM createView(Context context) {
            return new VideoTeaserBlockViewM(context);
        }

    }
    //endregion Inner Classes

    @Override
    public void handle(Item item) {
        // The order of the calls does not matter, because each card only receives the item built
        // for its own slot.
        topTeaserView.handle(item.topItem);
        middleTeaserView.handle(item.middleItem);
        bottomTeaserView.handle(item.bottomItem);
    }

    @Override
    public void onMovedToScrapHeap() {
        // Each card gets the same recycle notice the block receives, because the cards are not
        // separate recycler items.
        topTeaserView.onMovedToScrapHeap();
        middleTeaserView.onMovedToScrapHeap();
        bottomTeaserView.onMovedToScrapHeap();
    }

}
