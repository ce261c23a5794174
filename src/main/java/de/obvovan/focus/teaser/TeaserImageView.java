package de.obvovan.focus.teaser;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of a teaser or media card; its layout gives the size and scale type, and the image is
 * loaded into it by the binding or the card.
 */
public class TeaserImageView extends AppCompatImageView {

    public TeaserImageView(Context context) {
        this(context, null);
    }

    public TeaserImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeaserImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
