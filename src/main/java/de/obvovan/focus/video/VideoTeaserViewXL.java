/*
 * The XL teaser card with video styling: white text on the highlight card colour, and a light
 * selector in the foreground for press feedback. It has no Item of its own; VideoTeaserBlockView
 * creates it through its createTeaserXl hook.
 */
package de.obvovan.focus.video;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import de.obvovan.focus.R;
import de.obvovan.focus.overview.teaser.TeaserViewXl;
import de.obvovan.focus.util.BackgroundCompat;

public class VideoTeaserViewXL extends TeaserViewXl{
    public VideoTeaserViewXL(Context context) {
        this(context, null);
    }

    public VideoTeaserViewXL(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTeaserViewXL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Configure text colors
        getHeadlineView().setTextColor(Color.WHITE);
        getOverheadView().setTextColor(Color.WHITE);

        // Unlike the medium card, the XL card also has a body text view, so that view is turned
        // white as well.
        getText().setTextColor(Color.WHITE);

        // Configure background
        setForeground(BackgroundCompat.getSelectorDrawableLight(context));
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.highlight_card_background));
    }

}
