/*
 * Tests StateSyncEngineImpl against a small JavaScript query script. Each engine gets a silent
 * logger, an error reporter that collects messages in errors, and a tracker that records each
 * engine call's name in calls. Each test then calls create, setEventsCache, updateInternalState
 * and start before feeding events or data. Segment lists arrive on querySegmentsObservable as
 * pairs of user id and the ids of the queries whose result is true.
 */
package com.welredor.android.engine

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.welredor.android.common.Logger
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.QueryState.StateSyncQueryState
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.lookalike.api.model.LookalikeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class StateSyncEngineImplTest {

    /** A query script: query 101 counts page views (in at two), query 102 is in while the environment's segments name it. */
    private val script = """
        function create() {
            var state = {};
            var env = {};
            return {
                queryIds: function () { return ["101", "102"]; },
                init: function (internal, environment, events) { state = internal || {}; env = environment; },
                updateEnvironment: function (environment) { for (var key in environment) env[key] = environment[key]; },
                process: function (events) {
                    var views = state["101"] ? state["101"].state : 0;
                    events.forEach(function (e) {
                        if (e.name === "Crash") throw new Error("boom");
                        if (e.name === "Pageview") views++; else errorCallback("unknown event " + e.name);
                    });
                    state["101"] = { state: views, result: views >= 2 };
                    state["102"] = { state: 0, result: !!(env.segments && env.segments["1p"] && env.segments["1p"]["102"]) };
                    resolveCallback(JSON.stringify(state));
                }
            };
        }
    """.trimIndent()

    private val errors = mutableListOf<String>()
    private val calls = mutableListOf<String>()
    private val noLogs = object : Logger {
        override fun v(e: Throwable?, message: () -> String) {}
        override fun d(e: Throwable?, message: () -> String) {}
        override fun i(e: Throwable?, message: () -> String) {}
        override fun w(e: Throwable?, message: () -> String) {}
        override fun e(e: Throwable?, message: () -> String) {}
    }
    private val engine = StateSyncEngineImpl(
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build(),
        EngineFactory(),
        object : ErrorReporter {
            override fun report(message: String) { errors += message }
        },
        noLogs,
        object : EngineTracker {
            override fun trackCall(name: String, arguments: Map<String, String>) { calls += name }
        }
    )

    @Test
    fun theScriptsQueryStatesBecomeTheStartedUsersSegments() {
        val segments = mutableListOf<Pair<String, List<Int>>>()
        engine.querySegmentsObservable().subscribe { segments += it }
        engine.create(script)
        engine.setEventsCache(emptyList())
        // the state of an id the script does not know is not handed over
        engine.updateInternalState(mapOf("101" to StateSyncQueryState(1, false), "999" to StateSyncQueryState(5, true)))
        // The test expects the script to find 102 among its 1p segments after this call; 7 names
        // no query of the script.
        engine.start("u1", "s1", emptyMap(), setOf("102", "7"), LookalikeData(emptyList()))
        // Starting emits the user at once with no segments, before any events are processed.
        assertEquals(listOf("u1" to emptyList<Int>()), segments)

        // The restored count of 1 plus this Pageview makes 2, so query 101's result turns true.
        // Scroll goes through errorCallback, which reaches the error reporter.
        engine.processEvents(listOf(Event("Pageview"), Event("Scroll")))
        assertEquals("u1" to listOf(101, 102), segments.last())
        assertEquals(listOf("unknown event Scroll"), errors)

        // unchanged data makes no engine call; another user's session is ignored
        val callCount = calls.size
        engine.updateData("u1", emptyMap(), LookalikeData(emptyList()), setOf("102", "7"))
        engine.updateSession("u2", "s2")
        assertEquals(callCount, calls.size)

        // Crash makes the script throw inside process. The failure carries the script text the
        // engine ran, which begins with the qm.process call.
        val failure = assertThrows(EngineExecutionThrowable::class.java) { engine.processEvents(listOf(Event("Crash"))) }
        assertTrue(failure.script.startsWith("qm.process("))

        engine.close()
        // After close, the engine refuses further work with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { engine.processEvents(emptyList()) }
    }

    @Test
    fun dataTheEngineFailedToTakeIsAppliedWhenTheUpdateIsRepeated() {
        val segments = mutableListOf<Pair<String, List<Int>>>()
        engine.querySegmentsObservable().subscribe { segments += it }
        // the first update that names segment 102 fails once inside the script
        engine.create("var busy = 1;\n" + script.replace("updateEnvironment: function (environment) {",
            "updateEnvironment: function (environment) { if (environment.segments && environment.segments[\"1p\"][\"102\"] && busy-- > 0) throw new Error(\"busy\");"))
        engine.setEventsCache(emptyList())
        engine.updateInternalState(emptyMap())
        engine.start("u1", "s1", emptyMap(), emptySet(), LookalikeData(emptyList()))

        // The failed update must not count as applied; otherwise the identical repeat below would
        // be skipped as unchanged data.
        assertThrows(EngineExecutionThrowable::class.java) { engine.updateData("u1", emptyMap(), LookalikeData(emptyList()), setOf("102")) }
        engine.updateData("u1", emptyMap(), LookalikeData(emptyList()), setOf("102"))
        // Processing no events still runs the script and emits segments, now with 102, since the
        // repeated update reached it.
        engine.processEvents(emptyList())
        assertEquals("u1" to listOf(102), segments.last())
    }
}
