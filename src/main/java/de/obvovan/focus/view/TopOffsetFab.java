package de.obvovan.focus.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button that keeps a distance from the top of its parent, e.g. to stay below
 * a toolbar that overlaps the content.
 */
public class TopOffsetFab extends FloatingActionButton {

    public TopOffsetFab(Context context) {
        super(context);
    }

    public TopOffsetFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopOffsetFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param topOffset the distance in pixels
     */
    public void setTopOffset(float topOffset) {
        setTranslationY(topOffset);
    }
}
