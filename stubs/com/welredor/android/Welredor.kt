// Stand-in for the Welredor audience-segment SDK (com.welredor, not served by any registry; the
// tree holds only fragments of it, see README). Only what the app's WelredorWrapper calls: it keeps
// the events it is handed and, with no back end to compute them, knows no audience segments.
package com.welredor.android

object Welredor {

    class Event(val name: String, val properties: Map<String, Any?>)

    private val tracked = mutableListOf<Event>()

    /** The events tracked so far, oldest first. */
    val events: List<Event> get() = synchronized(tracked) { tracked.toList() }

    /** The audience segments of this user; the back end computes them, so there are none here. */
    val segments: List<String> get() = emptyList()

    @JvmStatic
    fun track(name: String, properties: Map<String, Any?>) {
        synchronized(tracked) { tracked += Event(name, properties) }
    }
}
