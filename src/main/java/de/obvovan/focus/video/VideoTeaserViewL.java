/*
 * Provides a large teaser view for video entries and a list item that builds it. The shorter
 * constructors chain to the three-argument one with a null attribute set and zero default style,
 * and Item.createView always returns this view type.
 */
package de.obvovan.focus.video;

import android.content.Context;
import android.util.AttributeSet;

import de.obvovan.focus.overview.teaser.BaseTeaserView;
import de.obvovan.focus.overview.teaser.TeaserViewL;
import de.obvovan.focus.teaser.model.TeaserEntity;

public class VideoTeaserViewL extends TeaserViewL {

    public VideoTeaserViewL(Context context) {
        this(context, null);
    }

    public VideoTeaserViewL(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTeaserViewL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class Item extends TeaserViewL.Item {

        public Item(TeaserEntity entity) {
            super(entity);
        }

        public BaseTeaserView createView(Context context) {
            return new VideoTeaserViewL(context);
        }

    }

}
