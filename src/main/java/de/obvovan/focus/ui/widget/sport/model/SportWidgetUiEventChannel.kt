/*
 * Wraps the channel that carries sport widget UI events.
 */
package de.obvovan.focus.ui.widget.sport.model

import kotlinx.coroutines.channels.Channel

/**
 * The default Channel() is rendezvous, so a send suspends until a receiver takes the event.
 */
class SportWidgetUiEventChannel(
    uiEvent: Channel<SportWidgetUiEvent> = Channel(),
) {
    /**
     * Only this class can replace the channel; others read it to send or receive.
     */
    var uiEvent = uiEvent
        private set
}
