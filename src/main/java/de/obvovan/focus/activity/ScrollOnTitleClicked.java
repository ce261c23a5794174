package de.obvovan.focus.activity;

/**
 * A screen that scrolls its content to the top when the toolbar title is clicked.
 */
public interface ScrollOnTitleClicked {
    void scrollToTop();
}
