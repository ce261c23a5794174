package de.obvovan.focus.regio.ugc;

/**
 * A screen of the reader-article flow. UgcMainActivity tells the topmost one when the user goes
 * back, and a screen calls onTrackNext when the user goes on from it; screens with page tracking
 * report it, the others have nothing to report.
 */
public interface UgcFlowable {
    default void onTrackBack() {
    }

    default void onTrackNext() {
    }
}
