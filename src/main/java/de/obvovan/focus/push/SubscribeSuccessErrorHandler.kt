/*
 * Cancellation handler for the subscription-ID resume; it ignores the cause and does nothing.
 */
package de.obvovan.focus.push

internal object SubscribeSuccessErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}
