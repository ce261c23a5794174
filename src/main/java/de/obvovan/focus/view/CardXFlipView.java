/*
 * Stacks two card views, a face and a back, in one frame and swaps them by rotating the whole
 * frame about its horizontal axis. Subclasses supply both cards through the two factory methods,
 * which the constructor calls once; the face starts visible and active, the back hidden and
 * inactive. A flip can be started from the container or from a card. It toggles the shared face
 * flag, moves the active flag to the other card and runs a 700 ms animation whose halfway point
 * hides the outgoing card and shows the incoming one. A card can be swapped for a new one that
 * keeps its side's visibility and active state.
 */
package de.obvovan.focus.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * Basic flipable CardView
 */
public abstract class CardXFlipView extends FrameLayout {

    /**
     * True while the face card is the shown side; flip inverts it before the animation starts, so
     * during a running flip it already reports the side being turned to.
     */
    private volatile boolean cardFaceActive = true;

    private FlippableCardView cardFaceView;

    private FlippableCardView cardBackView;

    public CardXFlipView(Context context) {
        this(context, null);
    }

    public CardXFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        cardFaceView = createCardFaceView(context);
        cardFaceView.setIsFrontView();
        cardFaceView.setActive();
        cardFaceView.setContainerCardXFlipView(this);

        cardBackView = createCardBackView(context);
        cardBackView.setIsBackView();
        cardBackView.setInactive();
        cardBackView.setContainerCardXFlipView(this);

        // The back is added first so the face, added last, is drawn on top of it.
        addFlippableCardView(cardBackView);
        addFlippableCardView(cardFaceView);
    }

    private void addFlippableCardView(FlippableCardView flippableCardView) {
        // Both cards fill the container, so they overlap exactly and turn about the same center.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(flippableCardView, layoutParams);
    }

    protected void replaceCard(FlippableCardView newFlippableCardView, FlippableCardView oldFlippableCardView) {

        // Compared by reference; any card other than the current back card takes the face slot.
        if (oldFlippableCardView == cardBackView) {
            cardBackView = newFlippableCardView;
        } else {
            cardFaceView = newFlippableCardView;
        }

        // The new card takes over the old card's side: the active one is made visible, the
        // inactive one GONE.
        if (oldFlippableCardView.isActive()) {
            newFlippableCardView.setIsFrontView();
            newFlippableCardView.setActive();
        } else {
            newFlippableCardView.setIsBackView();
            newFlippableCardView.setInactive();
        }


        removeView(oldFlippableCardView);
        // The new card is appended last, so it is now drawn above the other card, whichever side
        // it holds.
        addFlippableCardView(newFlippableCardView);
    }

    public void flip(FlippableCardView outView) {
        // Built with face as from and back as to, then reversed when the back is showing, so from
        // is the card that is leaving.
        FlipXAnimation animation = new FlipXAnimation(cardFaceView, cardBackView);

        if (!cardFaceActive) {
            animation.reverse();
        }

        // The flag and the active flags change at once, before the animation runs, so
        // getActiveCardView returns the new side while the flip is still animating.
        cardFaceActive = !cardFaceActive;

        if (cardFaceActive) {
            cardFaceView.setActive();
            cardBackView.setInactive();
        } else {
            cardFaceView.setInactive();
            cardBackView.setActive();
        }

        // The animation runs on the container, so both stacked cards turn together.
        startAnimation(animation);
    }

    protected final FlippableCardView getActiveCardView() {
        return cardFaceView.isActive() ? cardFaceView : cardBackView;
    }


    /**
     * Create the card view that will be shown on initial load
     */
    protected abstract FlippableCardView createCardFaceView(Context context);

    /**
     * Create card view that will be shown on flip
     */
    protected abstract FlippableCardView createCardBackView(Context context);


    /**
     * Turns the container about a horizontal line through its center: the first half takes the
     * leaving card edge-on, and the second half brings the arriving card back flat.
     */
    private static class FlipXAnimation extends Animation {

        private FlippableCardView fromView;

        private FlippableCardView toView;

        private Camera camera;

        private float centerX;

        private float centerY;

        private boolean forward = true;

        public FlipXAnimation(FlippableCardView fromView, FlippableCardView toView) {
            this.fromView = fromView;
            this.toView = toView;
            // The flip ends at 0 degrees, so with fillAfter off the view is left flat with no
            // transformation kept.
            setDuration(700);
            setFillAfter(false);
            setInterpolator(new AccelerateDecelerateInterpolator());
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The center comes from the animated view's size and is used as the rotation pivot.
            this.centerX = width / 2;
            this.centerY = height / 2;
            this.camera = new Camera();
        }

        /**
         * Marks the flip as backward, which keeps the angle's sign, and swaps which card leaves
         * and which arrives.
         */
        public void reverse() {
            forward = false;
            FlippableCardView switchView = toView;
            toView = fromView;
            fromView = switchView;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Example: time 0.25 gives 45 degrees; time 0.75 gives 135, then 135 - 180 = -45. A
            // forward flip negates these and so runs from 0 to -90, jumps to +90 while the card is
            // edge-on, and ends at 0.
            float rotateDegree = (float) (180.0 * interpolatedTime * Math.PI / Math.PI);

            // From halfway on, every frame hides the leaving card and shows the arriving one;
            // repeating this on later frames changes nothing.
            if (interpolatedTime >= 0.5f) {
                rotateDegree -= 180.f;

                fromView.setIsBackView();
                toView.setIsFrontView();
            }

            if (forward) {
                rotateDegree = -rotateDegree;
            }

            Matrix matrix = t.getMatrix();

            // Saving and restoring keeps the camera from adding each frame's rotation onto the
            // last.
            camera.save();
            camera.rotateX(rotateDegree);
            camera.getMatrix(matrix);
            camera.restore();

            // Moves the pivot to the center: shift the center to the origin, rotate, then shift it
            // back.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    /**
     * The card view that will be flipped.
     */
    public static abstract class FlippableCardView extends CardView {

        /**
         * Kept apart from visibility: flip changes this flag at the start, and visibility changes
         * only at the animation's midpoint.
         */
        private boolean active;

        private CardXFlipView containerCardXFlipView;

        public FlippableCardView(Context context) {
            super(context);
        }

        private void setIsFrontView() {
            setVisibility(View.VISIBLE);
        }

        private void setIsBackView() {
            setVisibility(View.GONE);
        }

        /**
         * The container reference must already be set; the container's constructor and replaceCard
         * set it.
         */
        public final void flip() {
            containerCardXFlipView.flip(this);
        }

        protected void setActive() {
            active = true;
        }

        protected void setInactive() {
            active = false;
        }

        public boolean isActive() {
            return active;
        }

        private void setContainerCardXFlipView(CardXFlipView containerCardXFlipView) {
            this.containerCardXFlipView = containerCardXFlipView;
        }

        protected final void replaceCard(FlippableCardView newFlippableCardView) {
            // The new card gets the container reference before the swap, so its own flip works at
            // once.
            newFlippableCardView.containerCardXFlipView = containerCardXFlipView;
            containerCardXFlipView.replaceCard(newFlippableCardView, this);
        }
    }

}
