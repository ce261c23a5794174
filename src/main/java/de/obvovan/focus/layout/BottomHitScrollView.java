package de.obvovan.focus.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view around an article page (the reader-article preview), scrolled back to the top
 * when the title is tapped.
 */
public class BottomHitScrollView extends ScrollView {

    public BottomHitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
