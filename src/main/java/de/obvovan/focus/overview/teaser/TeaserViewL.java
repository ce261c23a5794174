/*
 * Large teaser card: it inflates teaser_view_l and loads its image in the 16:9 crop. Its Item
 * creates plain cards for the recycler. Through createViewForCompose(), the Item also builds
 * filled cards whose parts are switched for a compose screen.
 */
package de.obvovan.focus.overview.teaser;

import android.content.Context;
import android.util.AttributeSet;

import de.obvovan.focus.R;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.teaser.model.TeaserEntity;

/**
 * The large teaser card: a wide image above overhead, headline and text.
 */
public class TeaserViewL extends BaseTeaserView {

    public TeaserViewL(Context context) {
        this(context, null);
    }

    public TeaserViewL(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeaserViewL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.teaser_view_l;
    }

    @Override
    protected ImageEntity.ImageFormat getImageFormat() {
        return ImageEntity.ImageFormat._16x9;
    }

    public static class Item extends BaseTeaserView.Item {

        public Item(TeaserEntity teaserEntity) {
            super(teaserEntity);
        }

        @Override
        public BaseTeaserView createView(Context context) {
            return new TeaserViewL(context);
        }

        /**
         * A card for a compose screen, handed this item. Null without a teaser. A breaking-news
         * card shows no text below the headline.
         */
        public BaseTeaserView createViewForCompose(Context context, boolean isTypeBreakingNews, boolean isSectionVisible, boolean isPaywallIconVisible) {
            if (getTeaserEntity() == null) {
                return null;
            }
            BaseTeaserView view = createView(context);
            // handle() runs first because it sets each text part's visibility from its text, and
            // the calls after it override that. A breaking-news teaser hides the timestamp, and
            // hides the text line even when there is text. Other teasers show the timestamp.
            view.handle(this);
            view.setPartsVisible(isSectionVisible, !isTypeBreakingNews, isPaywallIconVisible);
            if (isTypeBreakingNews && view.getText() != null) {
                view.getText().setVisibility(GONE);
            }
            return view;
        }
    }
}
