/*
 * Closed set of news push events, whose only case is a dismissal.
 */
package de.obvovan.focus.domain.model

sealed class NewsPushEvent {
    data object OnDismiss: NewsPushEvent()
}
