// Stand-in for Huawei HMS's task helpers (com.huawei.hmf:tasks, not served).
package com.huawei.hmf.tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class Tasks {

    private Tasks() {
    }

    public static <T> Task<T> fromResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> fromException(Exception exception) {
        return new Task<>(null, exception);
    }

    /** The stand-in's tasks are complete when made, so this never waits. */
    public static <T> T await(Task<T> task, long amount, TimeUnit unit) throws ExecutionException {
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
