/*
 * Receives the outcome of asynchronous work: either a typed success value or a failure throwable.
 */
package de.obvovan.focus.util;

public interface AsyncCallback<T> {

    void onFailure(Throwable throwable);

    void onSuccess(T result);
}
