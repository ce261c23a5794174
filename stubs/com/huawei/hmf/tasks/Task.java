// Stand-in for Huawei HMS's task type (com.huawei.hmf:tasks, served only by Huawei's own repository):
// a task that is already complete, with its result or its exception.
package com.huawei.hmf.tasks;

public class Task<T> {

    private final T result;

    private final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }
}
