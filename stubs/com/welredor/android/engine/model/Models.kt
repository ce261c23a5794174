// Stand-in for the Welredor SDK (com.welredor, not served by any registry): the values the state sync engine
// hands to its query script and reads back, as JSON (Moshi): the environment, the events, the query states.
package com.welredor.android.engine.model

/** Session, segments (source -> segment -> true) and lookalike weights (model -> "1p" -> weights). */
data class Environment(
    val sessionId: String? = null,
    val segments: Map<String, Map<String, Boolean>>? = null,
    val lookalike: Map<String, Map<String, Map<String, Double>>>? = null,
)

/** An event the user caused, by name, with its properties. */
data class Event(val name: String, val properties: Map<String, Any?> = emptyMap())

sealed class QueryState {
    /** One query's state as the script keeps it, and whether the user is in the query's segment. */
    data class StateSyncQueryState(val state: Any? = null, val result: Boolean = false) : QueryState()
}
