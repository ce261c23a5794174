/*
 * Four playback phases a video can be in, tracked per video by VideoState.
 */
package de.obvovan.focus.video.article.player.state;

public enum VideoPlaybackState {

    STOP, PLAY, PAUSE, COMPLETE;

}
