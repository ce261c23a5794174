/*
 * Which action a play/pause control runs on its next click.
 */
package de.obvovan.focus.video.article.view;

enum NextVideoAction {
    PLAY, PAUSE, REPLAY
}
