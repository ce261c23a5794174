package de.obvovan.focus.activity;

import android.view.View;

/**
 * A click on a title or toolbar part that scrolls the screen's content back to the top.
 */
public class ScrollToTopOnClickListener implements View.OnClickListener {

    private final ScrollOnTitleClicked scrollOnTitleClicked;

    public ScrollToTopOnClickListener(ScrollOnTitleClicked scrollOnTitleClicked) {
        this.scrollOnTitleClicked = scrollOnTitleClicked;
    }

    @Override
    public void onClick(View view) {
        scrollOnTitleClicked.scrollToTop();
    }
}
