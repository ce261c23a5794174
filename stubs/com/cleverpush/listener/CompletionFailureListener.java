// Stand-in for the CleverPush Android SDK (not served by Maven Central): answers a topic change.
package com.cleverpush.listener;

public interface CompletionFailureListener {
    void onComplete();

    void onFailure(Exception exception);
}
