package de.obvovan.focus.tv.player.circular;

/**
 * Told when a countdown ran out or was clicked before.
 */
public interface CircularCountdownListener {
    void onCountdownFinished(CircularCountdown countdown);

    void onCountdownClicked(CircularCountdown countdown);
}
