/*
 * A medium teaser card restyled for video: white headline and overhead text on the highlight card
 * colour, with a light press selector drawn in the foreground. Its Item overrides createView, so
 * any code that builds views from these items gets this variant instead of the plain medium card.
 */
package de.obvovan.focus.video;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import de.obvovan.focus.R;
import de.obvovan.focus.overview.teaser.BaseTeaserView;
import de.obvovan.focus.overview.teaser.TeaserViewM;
import de.obvovan.focus.teaser.model.TeaserEntity;
import de.obvovan.focus.util.BackgroundCompat;

public class VideoTeaserViewM extends TeaserViewM {

    public VideoTeaserViewM(Context context) {
        this(context, null);
    }

    public VideoTeaserViewM(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTeaserViewM(Context context, AttributeSet attrs, int defStyleAttr) {
        // Styling is applied after the base constructor, so it overrides the colours the base card
        // set up.
        super(context, attrs, defStyleAttr);

        // Configure text colors
        getHeadlineView().setTextColor(Color.WHITE);
        getOverheadView().setTextColor(Color.WHITE);

        // Configure background
        setForeground(BackgroundCompat.getSelectorDrawableLight(context));
        // The colour is resolved from resources through ContextCompat, which reads it with the
        // context's theme on every API level.
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.highlight_card_background));
    }

    public static class Item extends TeaserViewM.Item {

        public Item(TeaserEntity teaserEntity) {
            super(teaserEntity);
        }

        @Override
        public BaseTeaserView createView(Context context) {
            // Building the video card here is the only change from the base Item.
            return new VideoTeaserViewM(context);
        }

    }
}
