/*
 * Adapts a CleverPush unsubscribe callback to a coroutine awaiting Unit: completion resumes
 * normally, and failure rethrows the library's exception where the coroutine waits.
 */
package de.obvovan.focus.push

import com.cleverpush.listener.CompletionFailureListener

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

/**
 * Listener that handles the completion of async unsubscribe operations.
 */
class UnsubscribeTopicListener(
    private val continuation: CancellableContinuation<Unit>,
) : CompletionFailureListener {
    override fun onComplete() {
        // If the waiter was already cancelled, the result is discarded and the empty handler runs.
        continuation.resume(Unit, UnsubscribeTopicCompleteErrorHandler)
    }

    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
