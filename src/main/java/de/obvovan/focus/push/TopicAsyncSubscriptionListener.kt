/*
 * Adapts a CleverPush topic subscription callback to a coroutine awaiting Unit: completion resumes
 * normally, and failure rethrows the library's exception in the awaiting coroutine.
 */
package de.obvovan.focus.push

import com.cleverpush.listener.CompletionFailureListener

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

/**
 * Listener that handles the completion of async topic subscriptions.
 */
class TopicAsyncSubscriptionListener(
    private val continuation: CancellableContinuation<Unit>,
) : CompletionFailureListener {
    override fun onComplete() {
        // If the coroutine was already cancelled, the result is dropped and the empty handler
        // runs.
        continuation.resume(Unit, TopicAsyncCompleteErrorHandler)
    }

    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
