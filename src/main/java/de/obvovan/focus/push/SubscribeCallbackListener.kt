/*
 * Adapts the CleverPush subscription callback to a coroutine awaiting the subscription ID: success
 * resumes with the ID, which may be null, and failure resumes with an exception.
 */
package de.obvovan.focus.push

import com.cleverpush.listener.SubscribedCallbackListener

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

/**
 * Listener that receives the CleverPush subscription ID result
 * and resumes the continuation.
 */
class SubscribeCallbackListener(
    private val continuation: CancellableContinuation<String?>,
) : SubscribedCallbackListener {
    override fun onSuccess(subscriptionId: String?) {
        continuation.resume(subscriptionId, SubscribeSuccessErrorHandler)
    }

    override fun onFailure(throwable: Throwable?) {
        // A null throwable becomes a generic exception, so a failure always surfaces as a throw.
        continuation.resumeWithException(throwable ?: Exception("Unknown error"))
    }
}
