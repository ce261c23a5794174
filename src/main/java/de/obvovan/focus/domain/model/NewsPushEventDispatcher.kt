/*
 * Owns a rendezvous channel for news push events that outside code cannot reassign.
 */
package de.obvovan.focus.domain.model

import kotlinx.coroutines.channels.Channel

class NewsPushEventDispatcher {
    var channel: Channel<NewsPushEvent> = Channel()
        private set
}
