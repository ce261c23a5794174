// Stand-in for Huawei HMS's task listener (com.huawei.hmf:tasks, not served): told a task's result.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
