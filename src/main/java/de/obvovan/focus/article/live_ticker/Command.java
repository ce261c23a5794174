/*
 * Produces one result per execute call; RepeatingCommandExecutor calls it repeatedly from its
 * worker thread.
 */
package de.obvovan.focus.article.live_ticker;

public interface Command<T> {
    T execute();
}
