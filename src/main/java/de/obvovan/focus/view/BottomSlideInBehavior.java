package de.obvovan.focus.view;

import android.view.View;

/**
 * Lets a panel at the bottom of a screen slide into view.
 */
public final class BottomSlideInBehavior {

    private BottomSlideInBehavior() {
    }

    public static class Wrapper<V extends View> {
        private final V view;

        public Wrapper(V view) {
            this.view = view;
        }

        /**
         * Slides the panel up from below its resting place; a panel already in place stays.
         */
        public void slideInBottom() {
            if (view.getTranslationY() != 0f || view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                view.animate().translationY(0f).setDuration(200L).start();
            }
        }
    }
}
