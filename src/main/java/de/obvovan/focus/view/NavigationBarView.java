/*
 * Inflates a two-button bar into this horizontal LinearLayout and forwards clicks on the back and
 * next buttons to their listeners. Each setter stores a listener and shows its button only while
 * that listener is not null. Without a listener the button is INVISIBLE, so it keeps its space and
 * the other button does not shift. The constructor calls both setters with null, so a new bar
 * shows no buttons until listeners are set.
 */
package de.obvovan.focus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import de.obvovan.focus.R;

/**
 * The bar under a step-by-step flow with a back and a next button. A button shows only while a
 * listener handles it.
 */
public class NavigationBarView extends LinearLayout {

    public interface OnNavigateNextListener {
        void onNavigateNext();
    }

    public interface OnNavigateBackListener {
        void onNavigateBack();
    }

    private final Button backButton;
    private final Button nextButton;
    private OnNavigateBackListener onNavigateBackListener;
    private OnNavigateNextListener onNavigateNextListener;

    public NavigationBarView(Context context) {
        this(context, null);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Inflated with this view as parent and attached, so the findViewById calls below look
        // inside this bar; the layout must contain both button ids or the click setup fails.
        LayoutInflater.from(context).inflate(R.layout.view_navigation_bar, this, true);
        backButton = findViewById(R.id.navigation_bar_back_button);
        nextButton = findViewById(R.id.navigation_bar_next_button);
        // The handlers read the listener fields on every click, so a listener set later takes
        // effect without rewiring, and a click with no listener is ignored.
        backButton.setOnClickListener(v -> {
            if (onNavigateBackListener != null) {
                onNavigateBackListener.onNavigateBack();
            }
        });
        nextButton.setOnClickListener(v -> {
            if (onNavigateNextListener != null) {
                onNavigateNextListener.onNavigateNext();
            }
        });
        setOnNavigateBackListener(null);
        setOnNavigateNextListener(null);
    }

    public void setBackButtonText(String text) {
        backButton.setText(text);
    }

    public void setNextButtonText(String text) {
        nextButton.setText(text);
    }

    public void setOnNavigateBackListener(OnNavigateBackListener listener) {
        onNavigateBackListener = listener;
        backButton.setVisibility(listener != null ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnNavigateNextListener(OnNavigateNextListener listener) {
        onNavigateNextListener = listener;
        nextButton.setVisibility(listener != null ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * This only controls whether next reacts to clicks; its visibility still follows its listener.
     */
    public void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }
}
