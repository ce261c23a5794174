/*
 * Each create call returns a new RhinoEngineImplementation, while all callers of scheduler share
 * one single-thread scheduler, so tasks scheduled on it run one at a time.
 */
package com.welredor.android.engine

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

internal class EngineFactory() : EngineImplementationFactory {

    override fun create(): EngineImplementation {
        return RhinoEngineImplementation()
    }

    // Created lazily, so the executor thread only starts on first use
    private val scheduler: Scheduler by lazy {
        Schedulers.from(
            Executors.newSingleThreadExecutor { runnable -> Thread(runnable) }
        )
    }

    override fun scheduler(): Scheduler = scheduler

    private companion object
}
