/*
 * Extra-large teaser card that keeps all of the base card's behaviour and chooses only its layout
 * and image crop.
 */
package de.obvovan.focus.overview.teaser;

import android.content.Context;
import android.util.AttributeSet;

import de.obvovan.focus.R;
import de.obvovan.focus.image.ImageEntity;

/**
 * The extra-large teaser card: the large card's parts with a 2:1 image.
 */
public class TeaserViewXl extends BaseTeaserView {

    public TeaserViewXl(Context context) {
        this(context, null);
    }

    public TeaserViewXl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeaserViewXl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        // This shares the large card's layout, so any change to teaser_view_l affects both cards.
        return R.layout.teaser_view_l;
    }

    @Override
    protected ImageEntity.ImageFormat getImageFormat() {
        return ImageEntity.ImageFormat.RATIO_2X1;
    }
}
