package de.obvovan.focus.video.article.player.state;

/**
 * Each constant is a single shared instance, so pausedBefore is one value per type for the whole
 * app. A later setPausedBefore call overwrites it for every caller.
 */
public enum InterruptionType {

    /**
     * Should be used in case of interruptions that require complete stop/stop of playback and release the
     * media player, like in case of life cycle interruptions.
     */
    LIFE_CYCLE,
    /**
     * Use this type in case of interruptions that pause the player and not releasing it in order to
     * start it again on resume.
     */
    AUDIO,
    /**
     * Use this type in case of when you don't have any information related to the interruption.
     */
    NOT_SET;

    /**
     * Keeps in mind whether video was playing before the interruption.
     */
    private boolean pausedBefore;

    /**
     * @param playerWasPlaying whether the mediaplayer was playing before being paused
     */
    public void setPausedBefore(boolean playerWasPlaying) {
        pausedBefore = playerWasPlaying;
    }

    public boolean isPausedBefore() {
        return pausedBefore;
    }
}
