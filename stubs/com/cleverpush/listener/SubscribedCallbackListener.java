// Stand-in for the CleverPush Android SDK (not served by Maven Central): answers a subscribe call.
package com.cleverpush.listener;

public interface SubscribedCallbackListener {
    void onSuccess(String subscriptionId);

    void onFailure(Throwable throwable);
}
