package de.obvovan.focus.event_bus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide events (e.g. a feed widget switched on or off in the settings), handed to whoever
 * collects [events] at that time.
 */
object EventBus {
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 64)
    val events: SharedFlow<Any> = _events.asSharedFlow()

    fun publish(event: Any) {
        _events.tryEmit(event)
    }
}
