/*
 * Signals that asynchronous work has completed, passing a boolean clearExisting flag to the
 * receiver.
 */
package de.obvovan.focus.util;

public interface AsyncCompletionCallback {

    void onComplete(boolean clearExisting);
}
