/*
 * Cancellation handler for unsubscribe resumes; it ignores the cause and does nothing.
 */
package de.obvovan.focus.push

internal object UnsubscribeTopicCompleteErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}
