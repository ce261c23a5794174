/*
 * Medium teaser card: it inflates teaser_view_m and loads its image in the square crop. Its Item
 * builds plain cards for the recycler and filled cards for compose screens.
 */
package de.obvovan.focus.overview.teaser;

import android.content.Context;
import android.util.AttributeSet;

import de.obvovan.focus.R;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.teaser.model.TeaserEntity;

/**
 * The medium teaser card: a square image beside overhead and headline.
 */
public class TeaserViewM extends BaseTeaserView {

    public TeaserViewM(Context context) {
        this(context, null);
    }

    public TeaserViewM(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeaserViewM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.teaser_view_m;
    }

    @Override
    protected ImageEntity.ImageFormat getImageFormat() {
        return ImageEntity.ImageFormat.SQUARE;
    }

    public static class Item extends BaseTeaserView.Item {

        public Item(TeaserEntity teaserEntity) {
            super(teaserEntity);
        }

        @Override
        public BaseTeaserView createView(Context context) {
            return new TeaserViewM(context);
        }

        /**
         * A card for a compose screen, handed this item. Null without a teaser.
         */
        public BaseTeaserView createViewForCompose(Context context, boolean isPaywallIconVisible, boolean isSectionVisible, boolean isTimestampVisible) {
            if (getTeaserEntity() == null) {
                return null;
            }
            BaseTeaserView view = createView(context);
            view.handle(this);
            // The parameters arrive as paywall, section, timestamp, but setPartsVisible() takes
            // section, timestamp, paywall, so they are reordered here; callers must use this
            // method's order. The call comes after handle() so these flags override the visibility
            // handle() set.
            view.setPartsVisible(isSectionVisible, isTimestampVisible, isPaywallIconVisible);
            return view;
        }
    }
}
