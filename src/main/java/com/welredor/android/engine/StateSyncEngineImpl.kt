/*
 * Runs a JavaScript query-state machine inside a script engine and publishes the states it reports
 * to observers. Each call builds a small script that calls a method on the global `qm` object,
 * with Kotlin data serialized to JSON by Moshi and spliced into the source text. The engine's
 * resolve callback parses JSON deltas into `queryStateSubject`, which is exposed keyed by the user
 * current at the time. Every method that touches the engine is synchronized on the instance and
 * needs `create` to have succeeded first. `setEventsCache` and `updateInternalState` stage data
 * that `start` or `updateUser` consumes, and `mergeMigratedStates` reads what `migrateDirect` and
 * `migrateViaCache` stored beforehand.
 */
package com.welredor.android.engine

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.common.Logger
import com.welredor.android.common.WelredorOutOfMemoryException
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.QueryState.StateSyncQueryState
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.lookalike.api.model.LookalikeData
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException

/**
 * When `engineTracker` is null, every `trackCall` is skipped, including the extra `JSON.stringify`
 * evaluations that build the tracked arguments.
 */
@Suppress("TooManyFunctions")
internal class StateSyncEngineImpl(
    moshi: Moshi,
    private val engineFactory: EngineImplementationFactory,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val engineTracker: EngineTracker?
) : StateSyncEngine {

    /**
     * Set only after a script evaluates without error in `create`, and cleared by `close`; a
     * failed `create` leaves it null, so later calls fail their not-initialized check.
     */
    private var engine: EngineImplementation? = null

    /**
     * The last third-party, lookalike and segment inputs sent to the engine, which `updateData`
     * uses to skip repeated identical updates.
     */
    private var lastTpd: Map<String, List<String>>? = null
    private var lastLookalike: LookalikeData? = null
    private var lastSegments: Set<String>? = null

    /**
     * These three adapters define the JSON shape of every value passed into or read back from the
     * script.
     */
    private val environmentAdapter = moshi.adapter(Environment::class.java)
    private val eventListAdapter = moshi.adapter<List<Event>>(
        Types.newParameterizedType(
            List::class.java,
            Event::class.java
        )
    )
    private val queryStatesAdapter = moshi.adapter<Map<String, StateSyncQueryState>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            StateSyncQueryState::class.java
        )
    )
    /**
     * Holds `None` until `start` or `updateUser` finishes, and is set back to `None` while a user
     * is being started.
     */
    private val userIdSubject: BehaviorSubject<Option<String>> = BehaviorSubject.createDefault(None)
    private val queryStateSubject: BehaviorSubject<Map<String, StateSyncQueryState>> =
        BehaviorSubject.createDefault(emptyMap())

    /**
     * `switchMap` drops the previous user's subscription whenever the user changes, and `None`
     * emits nothing. Because `queryStateSubject` replays its latest value, a new subscriber gets
     * the current state right away. For example, `Some("u1")` with state `{q1: s}` emits `("u1",
     * {q1: s})`, and an identical later state is filtered out by `distinctUntilChanged`.
     */
    override val queryStatesObservable: Observable<Pair<String, Map<String, StateSyncQueryState>>> =
        userIdSubject
            .switchMap { maybeUserId ->
                when (maybeUserId) {
                    None -> Observable.empty()
                    is Some -> queryStateSubject
                        .map { queryState -> maybeUserId.value to queryState }
                        .distinctUntilChanged()
                }
            }

    /**
     * Reuses the per-user stream, mapping each state map through the `segments()` extension.
     */
    override fun querySegmentsObservable(): Observable<Pair<String, List<Int>>> {
        return queryStatesObservable
            .map { (userId, queryStates) -> Pair(userId, queryStates.segments()) }
    }

    override fun engineScheduler(): Scheduler {
        return engineFactory.scheduler()
    }

    @Throws(IOException::class)
    @Synchronized
    override fun close() {
        // Nulling the field makes any later call fail its initialization check until `create` runs
        // again.
        engine?.close()
        engine = null
    }

    @Synchronized
    override fun create(script: String) {
        // The previous engine is closed and dropped before the new one is built, so there is never
        // more than one live engine, even when creation fails.
        engine?.close()
        this.engine = null

        // The callbacks are attached before the script runs, so anything the script reports while
        // it is being evaluated already reaches `onStateChange` and `onErrors`.
        val engine = engineFactory.create().apply {
            setCallbacks(
                resolveCallback = { state -> onStateChange(state) },
                errorCallback = { errors -> onErrors(errors) }
            )
        }

        try {
            // The wrapper makes `globalThis` available to the script and expects it to define a
            // global `create` function. The result of that function becomes `qm`, which every
            // later call addresses.
            engine.evaluate(
                """
                        const globalThis = this;
                        var qm;
                        
                        $script
                        
                        qm = create();
                    """.trimIndent()
            )
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is rethrown as WelredorOutOfMemoryException, as throughout this
            // class.
            engine.close()
            throw WelredorOutOfMemoryException(e)
        } catch (e: Throwable) {
            // The half-built engine is closed on any failure so it does not leak. The field is
            // already null, so nothing refers to it afterwards.
            engine.close()
            throw e
        }

        engineTracker?.trackCall("script", mapOf("js" to script))
        // The engine is published only after evaluation succeeds.
        this.engine = engine
    }

    @Synchronized
    override fun setEventsCache(cachedEvents: List<Event>) {
        val engine = checkNotNull(engine) { "Engine not initialized" }

        try {
            // This only stages the events on `qm.c_events`. `initialize` hands them to `qm.init`
            // and then clears them, so they must be set before each `start` that should use them.
            engine.evaluate("qm.c_events = ${eventListAdapter.toJson(cachedEvents)}")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Synchronized
    override fun updateInternalState(internal: Map<String, StateSyncQueryState>) {
        val engine = checkNotNull(engine) { "Engine not initialized" }

        try {
            // Only entries whose keys the script reports as query ids are kept. For example, `{q1:
            // a, old: b}` with ids `{q1}` sends `{q1: a}`.
            val queryIds = queryIds(engine)

            val filteredState = buildMap {
                internal
                    .forEach { entry ->
                        if (queryIds.contains(entry.key)) {
                            put(entry.key, entry.value)
                        }
                    }
            }

            // Staged like the events cache, then consumed and cleared by the next `initialize`.
            engine.evaluate("qm.i_state = ${queryStatesAdapter.toJson(filteredState)}")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Synchronized
    override fun start(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        logger.d { "Starting engine (userId: $userId, sessionId: $sessionId)" }
        val engine = checkNotNull(engine) { "Engine not initialized" }

        startEngine(engine, userId, sessionId, thirdParty, segments, lookalike)

        logger.d { "Engine started (sessionId: $sessionId)" }
    }

    @Synchronized
    override fun updateSession(userId: String, sessionId: String) {
        // Calls for a user other than the one currently started, or made before any start, are
        // ignored.
        if (!isUserId(userId)) {
            return
        }

        logger.d { "Updating session" }
        val engine = checkNotNull(engine) { "Engine not initialized" }

        updateEnvironment(
            engine,
            Environment(
                sessionId = sessionId
            )
        )
    }

    @Synchronized
    override fun updateData(
        userId: String,
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>,
    ) {
        if (!isUserId(userId)) {
            return
        }

        // Maps and sets are compared structurally, so a call with equal inputs sends no script at
        // all.
        if (thirdParty == lastTpd && lookalike == lastLookalike && segments == lastSegments) {
            return
        }

        logger.d { "Updating data (userId: $userId, segments: $segments)" }
        val engine = checkNotNull(engine) { "Engine not initialized" }

        updateEnvironment(
            engine,
            mapDataToEnvironment(thirdParty, lookalike, segments)
        )

        // The cache is updated only after the environment update has returned. If that update
        // throws, the next identical call is attempted again.
        lastTpd = thirdParty
        lastLookalike = lookalike
        lastSegments = segments
    }

    @Synchronized
    override fun updateUser(
        userId: String,
        sessionId: String,
        externalQueryState: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        logger.d { "Updating user (userId: $userId, sessionId: $sessionId, segments: $segments)" }
        val engine = checkNotNull(engine) { "Engine not initialized" }

        // Clearing the staged events and internal state means `qm.init` starts the new user from
        // empty inputs. These reentrant calls take the same monitor again without blocking.
        setEventsCache(emptyList())
        updateInternalState(emptyMap())

        // `false` is passed because `startEngine` below sets up the environment itself.
        updateExternalState(externalQueryState, false)
        startEngine(engine, userId, sessionId, thirdParty, segments, lookalike)

        logger.d { "User updated (sessionId: $sessionId)" }
    }

    @Synchronized
    override fun processEvents(events: List<Event>) {
        logger.d { "Processing events: $events" }
        val engine = checkNotNull(engine) { "Engine not initialized" }
        processEvents(engine, events)
    }

    @Synchronized
    override fun calculateDelta(
        queryState: Map<String, StateSyncQueryState>,
        lastSentState: Map<String, StateSyncQueryState>
    ): String {
        logger.d { "Calculating delta (queryState: $queryState, lastSentState: $lastSentState)" }
        // Unlike the other methods, a missing engine fails here through `error`, which throws
        // `IllegalStateException`.
        return engine?.let { calculateDelta(it, queryState, lastSentState) } ?: error("Engine not initialised.")
    }

    @Synchronized
    override fun updateExternalState(externalState: String, resetEnvironment: Boolean): String {
        logger.d { "Updating external state: $externalState" }
        // `externalState` is inserted into the script as raw JavaScript source, not as a quoted
        // string. The environment reset runs only after the update has returned its result.
        return engine?.let { engine ->
            updateExternalState(engine, externalState)
                .also {
                    if (resetEnvironment) updateEnvironment(engine, Environment())
                }
        } ?: error("Engine not initialised.")
    }

    @Synchronized
    override fun migrateDirect(legacyState: Map<String, StateSyncQueryState>) {
        val engine = checkNotNull(engine) { "Engine not initialised." }
        migrateDirect(engine, legacyState)
    }

    @Synchronized
    override fun migrateViaCache(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        val engine = checkNotNull(engine) { "Engine not initialised." }
        // Builds the same segments and lookalike shape as `mapDataToEnvironment`, but also adds
        // the session id.
        val lookalikeData = lookalike.asJsonMap()
        val segmentsMap = segments.mapToSegmentsMap(thirdParty)
        migrateViaCache(
            engine,
            Environment(
                sessionId = sessionId,
                segments = segmentsMap,
                lookalike = lookalikeData
            )
        )
    }

    @Synchronized
    override fun mergeMigratedStates(): Pair<Map<String, StateSyncQueryState>, String> {
        // Only meaningful after `migrateDirect` and `migrateViaCache`, because it reads the
        // globals those two set.
        return engine?.let { mergeMigratedStates(it) }
            ?: error("Engine not initialised.")
    }

    private fun startEngine(
        engine: EngineImplementation,
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        // Hiding the user first means observers see nothing while the state is reset. Any state
        // the script reports during the steps below is held by the subject and delivered once the
        // new user id is emitted.
        userIdSubject.onNext(None)
        queryStateSubject.onNext(emptyMap())

        val queryIds = queryIds(engine)
        // Only segments the script knows as query ids are sent. For example, segments `{a, b}`
        // with ids `{b, c}` give `{b}`.
        val activeQueryIds = segments.intersect(queryIds)
        // Init runs with an empty environment, and the real segments and lookalike data follow in
        // a separate `updateEnvironment` call.
        initialize(
            engine,
            Environment(
                sessionId = sessionId,
                segments = emptyMap(),
                lookalike = emptyMap()
            )
        )
        // The cache stores the unfiltered `segments`, while the environment below receives only
        // `activeQueryIds`.
        lastTpd = thirdParty
        lastLookalike = lookalike
        lastSegments = segments

        updateEnvironment(
            engine,
            mapDataToEnvironment(thirdParty, lookalike, activeQueryIds)
        )

        // Emitting the user last reattaches observers to the freshly reset state.
        userIdSubject.onNext(Some(userId))
    }

    /**
     * For example, third-party `{tp: [a, b]}` with segments `{x}` gives `{tp: {a: true, b: true},
     * 1p: {x: true}}`. Because the `1p` pair is added last, it replaces any third-party key named
     * `1p`.
     */
    private fun Set<String>.mapToSegmentsMap(thirdParty: Map<String, List<String>>): Map<String, Map<String, Boolean>> =
        thirdParty.mapValues { it.value.associateWith { true } } + ("1p" to associateWith { true })

    private fun evaluateAndLog(engine: EngineImplementation, script: String): Any? {
        logger.d { "Evaluating: $script" }
        return try {
            engine.evaluate(script)
        } catch (t: Throwable) {
            // Every failure, including errors, is rethrown wrapped together with the script text
            // that caused it.
            throw EngineExecutionThrowable(script, t)
        }
    }

    private fun initialize(engine: EngineImplementation, environment: Environment): Any? {
        try {
            val env = environmentAdapter.toJson(environment)
            // Reads the staged internal state and events cache straight from the script's globals.
            // They are null unless they were set since the last init.
            val script = "qm.init(qm.i_state,$env,qm.c_events)"

            engineTracker?.trackCall(
                "init",
                mapOf(
                    "internal_state" to getAttribute(engine, "qm.i_state"),
                    "environment" to env,
                    "event_history" to getAttribute(engine, "qm.c_events")
                )
            )

            val result = evaluateAndLog(engine, script)
            // Clears the staged inputs so a later init cannot reuse stale data by accident.
            engine.evaluate("qm.i_state = null;\nqm.c_events = null;")
            return result
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    private fun getAttribute(engine: EngineImplementation, attributeName: String): String {
        // The value is read back as a JSON string produced by the script itself. Any result that
        // is not a `String` makes `evaluateAndReturnString` throw.
        return evaluateAndReturnString(engine, "JSON.stringify($attributeName)")
    }

    private fun evaluateAndReturnString(engine: EngineImplementation, script: String): String {
        val result = engine.evaluate(script)

        return result as? String
            ?: throw IllegalArgumentException("returning an incorrect type: $result")
    }

    @Suppress("UNCHECKED_CAST")
    private fun queryIds(engine: EngineImplementation): Set<String> {
        return try {
            // The result is accepted only as a `List` whose elements are all `String`. Anything
            // else, including a null result, throws `IllegalArgumentException`.
            val queryIds = evaluateAndLog(engine, "qm.queryIds()")
            // only a list made up entirely of strings is accepted
            (queryIds as? List<*>).toOption()
                .flatMap { list -> if (list.all { it is String }) Some(list as List<String>) else None }
                .map { it.toSet() }
                .getOrElse { throw IllegalArgumentException("queryIds is returning an incorrect type: $queryIds") }
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    /**
     * The environment is passed as a JSON object literal. Fields left at their defaults in the
     * `Environment` constructor are serialized however the adapter handles them.
     */
    private fun updateEnvironment(engine: EngineImplementation, environment: Environment) {
        try {
            val env = environmentAdapter.toJson(environment)
            val script = "qm.updateEnvironment($env)"

            engineTracker?.trackCall("updateEnvironment", mapOf("environment" to env))

            evaluateAndLog(engine, script)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    private fun processEvents(engine: EngineImplementation, eventList: List<Event>) {
        try {
            val events = eventListAdapter.toJson(eventList)
            // The whole batch is sent in one `qm.process` call. The resulting states come back
            // through the resolve callback, not through the return value.
            val script = "qm.process($events)"

            engineTracker?.trackCall("process", mapOf("events" to events))

            evaluateAndLog(engine, script)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    private fun calculateDelta(
        engine: EngineImplementation,
        stateMap: Map<String, StateSyncQueryState>,
        lastSentState: Map<String, StateSyncQueryState>
    ): String {
        try {
            val sm = queryStatesAdapter.toJson(stateMap)
            val ls = queryStatesAdapter.toJson(lastSentState)
            val script = "qm.calculateDelta($sm, $ls)"

            engineTracker?.trackCall("calculateDelta", mapOf("stateMap" to sm, "lastSent" to ls))
            val result = evaluateAndLog(engine, script)

            // The script must return a string. Any other result, including null, throws.
            return result as? String
                ?: throw IllegalArgumentException("calculateDelta returning an incorrect type: $result")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    private fun updateExternalState(engine: EngineImplementation, externalState: String): String {
        try {
            val script = "qm.updateExternalState($externalState)"
            engineTracker?.trackCall(
                "updateExternalState",
                mapOf("externalState" to externalState)
            )
            val result = evaluateAndLog(engine, script)
            return result as? String
                ?: throw IllegalArgumentException("updateExternalState returning an incorrect type: $result")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    private fun migrateDirect(engine: EngineImplementation, legacyState: Map<String, StateSyncQueryState>) {
        try {
            // The legacy state is stored on a global first so the tracker can read it back and
            // `mergeMigratedStates` can use it later.
            engine.evaluate("qm.l_state = ${queryStatesAdapter.toJson(legacyState)}")
            engineTracker?.trackCall("migrateDirect", mapOf("legacyState" to getAttribute(engine, "qm.l_state")))
            evaluateAndLog(engine, "qm.directState = qm.migrateDirect(qm.l_state)")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    private fun migrateViaCache(engine: EngineImplementation, environment: Environment) {
        try {
            val env = environmentAdapter.toJson(environment)
            // Uses the events cache staged by `setEventsCache`, and stores the result in
            // `qm.cacheState` for `mergeMigratedStates`.
            val script = "qm.cacheState = qm.migrateViaEventsCache($env, qm.c_events)"

            engineTracker?.trackCall(
                "migrateViaEventsCache",
                mapOf("environment" to env, "eventsCache" to getAttribute(engine, "qm.c_events"))
            )

            evaluateAndLog(engine, script)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    private fun mergeMigratedStates(engine: EngineImplementation): Pair<Map<String, StateSyncQueryState>, String> {
        try {
            engineTracker?.trackCall(
                "mergeMigratedStates",
                mapOf(
                    "legacyState" to getAttribute(engine, "qm.l_state"),
                    "directState" to getAttribute(engine, "qm.directState"),
                    "cacheState" to getAttribute(engine, "qm.cacheState")
                )
            )
            // The script returns a two-element array with the internal state first and the
            // external state second.
            evaluateAndLog(
                engine,
                "qm.internalAndExternalState = qm.mergeMigratedStates(qm.l_state, qm.directState, qm.cacheState)"
            )
            val internalState = getAttribute(engine, "qm.internalAndExternalState[0]")
            val externalState = getAttribute(engine, "qm.internalAndExternalState[1]")
            // The internal state is parsed into query states, while the external state is kept as
            // the JSON string the script produced.
            val resultTuple = Pair(
                queryStatesAdapter.fromJson(internalState)
                    ?: throw IllegalArgumentException("Unable to parse internal state"),
                externalState
            )
            // Runs only after parsing succeeds, so if parsing throws, the migration globals are
            // left in place.
            engine.evaluate("qm.l_state = null;\nqm.directState = null;\nqm.cacheState = null;\nqm.internalAndExternalState = null;")
            return resultTuple
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    private fun mapDataToEnvironment(
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ) =
        Environment(
            segments = segments.mapToSegmentsMap(thirdParty),
            lookalike = lookalike.asJsonMap()
        )

    /**
     * For example, a model with id `m1` and weights `w` becomes `{m1: {1p: w}}`. If two models
     * share an id, the later one wins.
     */
    private fun LookalikeData.asJsonMap() = models.map { it.id to mapOf("1p" to it.weights) }.toMap()

    private fun isUserId(userId: String): Boolean {
        // This is false whenever no user is started, because `None` gives null.
        return userIdSubject.value?.orNull() == userId
    }

    /**
     * Called by the engine with a JSON map of query states. A null parse result publishes an empty
     * map.
     */
    private fun onStateChange(delta: String) {
        engineTracker?.trackCall("state_change", mapOf("delta" to delta))

        val state = queryStatesAdapter.fromJson(delta)
        queryStateSubject.onNext(state.orEmpty())
    }

    /**
     * Script errors are reported as messages and do not stop the engine.
     */
    private fun onErrors(message: String) {
        errorReporter.report(message)
    }
}
