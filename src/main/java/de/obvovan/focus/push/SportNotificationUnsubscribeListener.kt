/*
 * Turns a CleverPush SportLive unsubscribe callback into a Boolean result for a suspended
 * coroutine. Success clears the sport notification attributes, then resumes with true; failure is
 * logged to Crashlytics and resumes with false instead of throwing.
 */
package de.obvovan.focus.push

import com.cleverpush.listener.CompletionFailureListener

import de.obvovan.focus.domain.model.TopicModel
import de.obvovan.focus.tracking.CrashlyticsTracker

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

/**
 * Listener for unsubscribing from a CleverPush SportLive topic.
 * Clears the corresponding sport notification attributes after unsubscribing.
 */
class SportNotificationUnsubscribeListener(
    private val lock: Any,
    private val continuation: CancellableContinuation<Boolean>,
    private val manager: CleverPushMigrationManager,
    private val topic: TopicModel,
) : CompletionFailureListener {

    override fun onComplete() {
        // Clearing runs under the caller-supplied lock, but the resume stays outside it, so the
        // waiting code is not woken while the lock is held.
        synchronized(lock) {
            manager.clearSportNotificationAttributes()
        }
        continuation.resume(true)
    }

    override fun onFailure(exception: Exception) {
        CrashlyticsTracker.logException(
            RuntimeException(
                "Error unsubscribing to CleverPush SportLive topic with id: ${topic.id} -> ${exception.stackTraceToString()}"
            )
        )
        continuation.resume(false)
    }
}
