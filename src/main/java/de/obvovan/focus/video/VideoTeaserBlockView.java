/*
 * A teaser block for video content that reuses the base block's layout. It changes only the
 * background colour and which card classes the base class asks for through its createTeaserXl and
 * createTeaserL hooks. The nested Item carries the three teaser elements and builds this block
 * when a view is needed.
 */
package de.obvovan.focus.video;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import de.obvovan.focus.R;
import de.obvovan.focus.overview.teaser.BaseTeaserBlockView;
import de.obvovan.focus.overview.teaser.TeaserViewL;
import de.obvovan.focus.overview.teaser.TeaserViewXl;
import de.obvovan.focus.teaser.model.TeaserElement;

public class VideoTeaserBlockView extends BaseTeaserBlockView {

    //region Constructor

    public VideoTeaserBlockView(Context context) {
        this(context, null);
    }

    public VideoTeaserBlockView(Context context, AttributeSet attrs) {
        // The base constructor runs before the background is set, so the highlight colour replaces
        // any background it applied.
        super(context, attrs);

        // Configure background
        setBackgroundColor(ContextCompat.getColor(context, R.color.highlight_background));
    }

    //endregion Constructor

    @Override
    protected TeaserViewXl createTeaserXl() {
        // Returning the video XL card gives the block the white-text styling instead of the base
        // class's default card.
        return new VideoTeaserViewXL(getContext());
    }

    @Override
    protected TeaserViewL createTeaserL() {
        // The large slot likewise gets the video-styled card.
        return new VideoTeaserViewL(getContext());
    }

    //region Inner Classes

    public static class Item extends BaseItem {

        public Item(TeaserElement teaserElementXl, TeaserElement teaserElementTop, TeaserElement teaserElementBottom) {
            super(teaserElementXl, teaserElementTop, teaserElementBottom);
        }

        @Override
        public BaseTeaserBlockView createView(Context context) {
            // Overriding createView is what makes items of this type produce the video block
            // rather than the base block.
            return new VideoTeaserBlockView(context);
        }
    }

    //endregion Inner Classes
}
