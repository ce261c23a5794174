// Stand-in for the Welredor SDK (com.welredor, not served by any registry): the state sync engine's types:
// what it offers, the script engine it drives (EngineImplementation, made by a factory, with Rhino as the
// implementation), its call tracker, the failure of a script, and the segments of a set of query states.
package com.welredor.android.engine

import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.QueryState.StateSyncQueryState
import com.welredor.android.lookalike.api.model.LookalikeData
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.io.Closeable
import org.mozilla.javascript.BaseFunction
import org.mozilla.javascript.Context
import org.mozilla.javascript.NativeArray
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Undefined
import org.mozilla.javascript.Wrapper

internal interface StateSyncEngine : Closeable {
    val queryStatesObservable: Observable<Pair<String, Map<String, StateSyncQueryState>>>
    fun querySegmentsObservable(): Observable<Pair<String, List<Int>>>
    fun engineScheduler(): Scheduler
    fun create(script: String)
    fun setEventsCache(cachedEvents: List<Event>)
    fun updateInternalState(internal: Map<String, StateSyncQueryState>)
    fun start(userId: String, sessionId: String, thirdParty: Map<String, List<String>>, segments: Set<String>, lookalike: LookalikeData)
    fun updateSession(userId: String, sessionId: String)
    fun updateData(userId: String, thirdParty: Map<String, List<String>>, lookalike: LookalikeData, segments: Set<String>)
    fun updateUser(
        userId: String,
        sessionId: String,
        externalQueryState: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    )
    fun processEvents(events: List<Event>)
    fun calculateDelta(queryState: Map<String, StateSyncQueryState>, lastSentState: Map<String, StateSyncQueryState>): String
    fun updateExternalState(externalState: String, resetEnvironment: Boolean): String
    fun migrateDirect(legacyState: Map<String, StateSyncQueryState>)
    fun migrateViaCache(userId: String, sessionId: String, thirdParty: Map<String, List<String>>, segments: Set<String>, lookalike: LookalikeData)
    fun mergeMigratedStates(): Pair<Map<String, StateSyncQueryState>, String>
}

/** A script engine: evaluates scripts in one global scope; the scripts call back through two functions. */
internal interface EngineImplementation : Closeable {
    /** The script's value: a String, a Number, a Boolean, a List for an array, or null. */
    fun evaluate(script: String): Any?

    /** The scripts' global functions resolveCallback(text) and errorCallback(text) call these. */
    fun setCallbacks(resolveCallback: (String) -> Unit, errorCallback: (String) -> Unit)
}

internal interface EngineImplementationFactory {
    fun create(): EngineImplementation
    fun scheduler(): Scheduler
}

/** Records the engine's calls (name and arguments as JSON text). */
internal interface EngineTracker {
    fun trackCall(name: String, arguments: Map<String, String>)
}

internal class EngineExecutionThrowable(val script: String, cause: Throwable) : Throwable("Failed to evaluate: $script", cause)

/** The ids of the queries whose segment the user is in. */
internal fun Map<String, StateSyncQueryState>.segments(): List<Int> =
    filterValues { it.result }.keys.mapNotNull { it.toIntOrNull() }

/** The Rhino JavaScript engine (org.mozilla:rhino), interpreted. */
internal class RhinoEngineImplementation : EngineImplementation {

    // without a predefined globalThis: the engine's wrapper script declares it (const globalThis = this)
    private val scope: ScriptableObject = inContext { it.initStandardObjects().apply { delete("globalThis") } }

    private fun <T> inContext(block: (Context) -> T): T {
        val context = Context.enter()
        return try {
            context.optimizationLevel = -1
            context.languageVersion = Context.VERSION_ES6
            block(context)
        } finally {
            Context.exit()
        }
    }

    override fun evaluate(script: String): Any? =
        inContext { toKotlin(it.evaluateString(scope, script, "script", 1, null)) }

    override fun setCallbacks(resolveCallback: (String) -> Unit, errorCallback: (String) -> Unit) {
        ScriptableObject.putProperty(scope, "resolveCallback", Callback(resolveCallback))
        ScriptableObject.putProperty(scope, "errorCallback", Callback(errorCallback))
    }

    override fun close() {
        ScriptableObject.deleteProperty(scope, "resolveCallback")
        ScriptableObject.deleteProperty(scope, "errorCallback")
    }

    private fun toKotlin(value: Any?): Any? =
        when (value) {
            null, is Undefined -> null
            is NativeArray -> (0 until value.length).map { toKotlin(value.get(it.toInt(), value)) }
            is Wrapper -> value.unwrap()
            is CharSequence -> value.toString()
            else -> value
        }

    private class Callback(private val onCall: (String) -> Unit) : BaseFunction() {
        override fun call(cx: Context, scope: Scriptable, thisObj: Scriptable?, args: Array<out Any?>): Any {
            onCall(Context.toString(args.firstOrNull()))
            return Undefined.instance
        }
    }
}
