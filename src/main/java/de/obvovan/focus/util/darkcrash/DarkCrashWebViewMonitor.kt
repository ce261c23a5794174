/*
 * Polls the WebViews of ad views every two seconds, in a coroutine started in the lifecycleScope
 * of the most recently created activity. For each ad whose creative ID content is not yet
 * persisted, monitor() wraps every WebView in a UrlMonitor that carries the URL callback, then
 * starts the loop if none is running. The loop calls fetchWebViewData on each monitor and drops
 * the monitor once its fetchCount reaches MAX_URL_FETCH_ATTEMPTS or it throws. initialize() must
 * run first; without it no activity scope is known and the loop does not start.
 */
package de.obvovan.focus.util.darkcrash

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.appnexus.opensdk.AdView
import de.obvovan.focus.FolApplication
import de.obvovan.focus.util.ActivityLifecycleAdapter
import de.obvovan.focus.util.Utils
import de.obvovan.focus.util.extractWebViews
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Monitors WebView instances for URL changes while they exist.
 */
@RequiresApi(value = Build.VERSION_CODES.KITKAT)
object DarkCrashWebViewMonitor {
    /**
     * A concurrent set, so monitor() can add entries while the loop iterates on another thread;
     * its iterator does not throw ConcurrentModificationException.
     */
    private val monitors = Collections.newSetFromMap(ConcurrentHashMap<UrlMonitor, Boolean>())
    /**
     * Held weakly so a destroyed activity's scope can be collected; a loop launched in that scope
     * is cancelled when the activity's lifecycle is destroyed.
     */
    private var activityScopeRef = WeakReference<CoroutineScope?>(null)

    private val activityScope get() = activityScopeRef.get()

    private val MAX_URL_FETCH_ATTEMPTS = 3

    fun initialize() {
        FolApplication.instance.registerActivityLifecycleCallbacks(object :
            ActivityLifecycleAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityScopeRef = WeakReference((activity as? LifecycleOwner)?.lifecycleScope)
            }
        })
    }

    /**
     * Registers the AdView's WebViews in the monitor loop, unless content for the creativeId is already persisted.
     */
    fun monitor(view: AdView?, onUrlChangeListener: (url: String) -> Unit) {
        if (view == null) return

        // Ad views without a creative ID are not monitored.
        val creativeId = view.creativeId ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!WebViewContentStorage.isAlreadyPersisted(creativeId)) {
                // Register WebViews in monitoring ruleset.
                extractWebViews(view).forEach { webView ->
                    monitors.add(
                        UrlMonitor(
                            creativeId = creativeId,
                            webView = webView,
                            onUrlChangeListener = onUrlChangeListener
                        )
                    )
                }

                // Start up the monitoring loop
                runMonitorLoopSafely()
            }
        }
    }

    private fun runMonitorLoopSafely() {
        // Only one loop runs at a time: the flag is set here and cleared when the job ends for any
        // reason.
        if (isLoopRunning.getAndSet(true)) {
            // Loop is already running
            return
        }

        try {
            val job = activityScope?.launch {
                runMonitorLoop()
            }
            // No live activity scope: the flag is cleared so a later monitor() call can try again.
            if (job == null) {
                isLoopRunning.set(false)
            } else {
                job.invokeOnCompletion { isLoopRunning.set(false) }
            }
        } catch (ex: Exception) {
            if (ex !is CancellationException) {
                Log.e(Utils.getLogTag(this), "Unable to run loop", ex)
            }
            isLoopRunning.set(false)
        }
    }

    private val isLoopRunning = AtomicBoolean(false)

    @VisibleForTesting
    internal suspend fun runMonitorLoop() {
        withContext(Dispatchers.Default) {
            // isActive ends the loop once the activity scope is cancelled.
            while (isActive) {
                val iterator = monitors.iterator()
                while (iterator.hasNext()) {
                    val monitor = iterator.next()
                    try {
                        monitor.fetchWebViewData()
                        // With MAX_URL_FETCH_ATTEMPTS at 3, a monitor leaves the set once its
                        // fetchCount reaches 3.
                        if (monitor.fetchCount >= MAX_URL_FETCH_ATTEMPTS) {
                            iterator.remove()
                        }
                    } catch (ex: Exception) {
                        // Drop the failing monitor
                        iterator.remove()
                        // Rethrowing ends the whole loop. The job completes, invokeOnCompletion
                        // clears isLoopRunning, and the next monitor() call starts a new loop.
                        throw ex
                    }
                }

                // Repeat every 2 seconds
                delay(2000)
            }
        }
    }

    suspend fun uploadWebViewContentFiles() = WebViewContentStorage.uploadWebViewContentFiles()
}
