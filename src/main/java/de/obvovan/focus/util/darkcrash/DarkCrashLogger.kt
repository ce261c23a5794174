/*
 * Detects that the previous process ended while an activity was still resumed and no uncaught
 * exception was recorded, and reports this to Crashlytics as a NotGracefullyFinishedException.
 * While the app runs, lifecycle callbacks and the ad methods fill persisted string sets, capped in
 * size, with timestamped entries: activities, ad creative IDs, WebView URLs and memory figures.
 * Because the sets are persisted, they outlive the process. On the next initialize() call these
 * sets are read into a message and cleared. If remote config allows it, a pid-filtered logcat dump
 * is also uploaded to Firebase Storage and its URL is appended. The stored time of the last
 * detection drives isAppDarkCrashFreeForHours().
 */
package de.obvovan.focus.util.darkcrash

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Looper
import android.util.Log
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.NativeAdResponse
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference
import de.obvovan.focus.FolApplication
import de.obvovan.focus.preferences.BooleanPreferenceDelegate
import de.obvovan.focus.preferences.LongPreferenceDelegate
import de.obvovan.focus.preferences.StringPreferenceDelegate
import de.obvovan.focus.tracking.CrashlyticsTracker
import de.obvovan.focus.tracking.user_properties.UserPropertiesManager
import de.obvovan.focus.util.ActivityLifecycleAdapter
import de.obvovan.focus.util.PersistentStringSet
import de.obvovan.focus.util.Utils
import de.obvovan.focus.util.extractWebViews
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.SequenceInputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Root of the Firebase Storage bucket; uploadLogCat writes one randomly named text file into it
 * for each report.
 */
val DARK_CRASH_STORAGE: StorageReference = FirebaseStorage.getInstance("gs://crash-log-bucket.example/").reference

/**
 * This logger tracks 'dark crashes', including unexpected system behavior, that do not lead to an uncaught exception.
 *
 * The logger can be enabled and parameterized via remote config.
 */
object DarkCrashLogger {

    /**
     * Epoch millis of the last detected dark crash; -1 means none was detected yet, which
     * isAppDarkCrashFreeForHours treats as crash free.
     */
    private var lastDarkCrashTimestamp by LongPreferenceDelegate("PREFS_KEY_DARK_CRASH_TIMESTAMP", -1L).applyDefaultValuePersistenceIfEmpty()

    /**
     * Captured at most once per process by trackAdView; the flag below lives only in memory, so
     * after every restart the persisted user agent is overwritten on the next tracked ad.
     */
    private var userAgentInfo by StringPreferenceDelegate("PREFS_KEY_USER_AGENT_INFO", "")
    private var isUserAgentStored: Boolean = false

    /**
     * Identifiers of activities between onResume and onPause. The set is persisted, so a non-empty
     * set at startup means the last process died with an activity in the foreground.
     */
    internal val resumedActivities = PersistentStringSet("PREFS_KEY_RESUMED_ACTIVITIES", true)
    private val lastWebViewUrls = PersistentStringSet("PREFS_KEY_LAST_WEB_VIEW_URLS", true)
    internal val lastActivities = PersistentStringSet("PREFS_KEY_LAST_ACTIVITIES", true)
    /**
     * Plain pid strings without timestamps. createPidFilteredLog keeps logcat lines that mention
     * any of them, so output of the previous process still matches after a restart.
     */
    internal val lastProcessIds = PersistentStringSet("PREFS_KEY_LAST_PROCESS_IDS", true)
    private val nativeAdInfos = PersistentStringSet("PREFS_KEY_NATIVE_AD_INFOS", true)
    private val bannerAdInfos = PersistentStringSet("PREFS_KEY_BANNER_AD_INFOS", true)
    private val memoryUsageInfos = PersistentStringSet("PREFS_KEY_MEMORY_USAGE_INFOS", true)

    // Set when an uncaught exception reaches the main thread's handler.
    private var uncaughtExceptionThrown by BooleanPreferenceDelegate("PREFS_KEY_UNCAUGHT_EXCEPTION_thrown", false, true).applyDefaultValuePersistenceIfEmpty()

    /**
     * Guards initialize() so the handler and the lifecycle callbacks are registered only once,
     * even if it is called repeatedly.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Each flag is read once, when this object is built on first use of the logger, and stays
     * fixed for the rest of the process.
     */
    private val remoteConfig = object : BaseRemoteConfig() {
        val isEnabled = getBoolean("unexpected_exception_tracker_enabled")
        val isAdWebViewTrackingEnabled = getBoolean("dark_crash_ad_web_view_tracking_enabled")
        val isFileUploadEnabled = getBoolean("dark_crash_file_upload_enabled")
    }

//<editor-fold desc="File management">
    internal fun createPidFilteredLog(): File {
        // One file in the app's files dir is reused; writer() truncates it, so each dump replaces
        // the previous one.
        val logcatFile = File(FolApplication.instance.filesDir, "logcat.txt").apply { if (!exists()) createNewFile() }
        // logcat -d dumps the current buffer and exits. A line is kept when splitting it on spaces
        // and parentheses yields a token equal to a stored pid: with pid 4321 the token '4321'
        // matches, but '43210' does not.
        logcatFile.writer().buffered().use { writer ->
            Runtime.getRuntime().exec("logcat -d").inputStream.bufferedReader().use { reader ->
                reader.lineSequence().filter { line -> lastProcessIds.any { line.split(' ', '(', ')').contains(it) } }.forEach { writer.write(it + "\n") }
            }
        }
        // All ids but this process's are cleared after each export, so the next report covers
        // this and later processes.
        lastProcessIds.removeAll(lastProcessIds.filter { it != android.os.Process.myPid().toString() })
        return logcatFile
    }
//</editor-fold>

    /**
     * Initializes the logger.
     */
    @JvmStatic
    fun initialize() {
        // The WebView monitor is set up even when the logger is disabled, so the activity scope is
        // tracked regardless of remote config.
        DarkCrashWebViewMonitor.initialize()
        // Order matters. The current pid is stored before any logcat export so its lines are
        // included. The check must read the previous run's uncaughtExceptionThrown before the
        // reset below, or every ended process would count as a dark crash. Activity monitoring
        // starts only after the check, so entries of the new process do not reach the old report.
        if (remoteConfig.isEnabled && !initialized.getAndSet(true)) {
            lastProcessIds.add(android.os.Process.myPid().toString())
            // Keeps at most ten pids; without timestamps the lowest-sorting strings go first, e.g.
            // '987' sorts above '1234', so '1234' is removed first.
            removeOldEntries(lastProcessIds)
            attachUncaughtExceptionHandler()
            checkAndTrackUnexpectedErrorIfNeeded()
            attachResumedActivityMonitoring()
            uncaughtExceptionThrown = false  // Reset for each process/runtime.
        }
    }

    private fun attachUncaughtExceptionHandler() {
        val mainLooper = Looper.getMainLooper()
        val thread = mainLooper?.thread ?: Thread.currentThread()
        val defaultExceptionHandler = thread.uncaughtExceptionHandler
        // Wraps the main thread's existing handler: the persisted flag is set first, then the
        // previous handler, if any, continues its normal crash handling.
        thread.uncaughtExceptionHandler = object : Thread.UncaughtExceptionHandler {
            override fun uncaughtException(t: Thread?, e: Throwable?) {
                uncaughtExceptionThrown = true
                defaultExceptionHandler?.uncaughtException(t, e)
            }
        }
    }

    private fun attachResumedActivityMonitoring() {
        FolApplication.instance.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            // Each resume also samples memory, so the report shows memory figures near the last
            // screens shown.
            override fun onActivityResumed(activity: Activity) {
                appendMemoryUsageInfo()
                with(activity) {
                    // Resume adds and pause removes the same identifier, so an entry left over at
                    // the next start marks an activity that never paused.
                    resumedActivities += buildIdentifier(activity)
                    lastActivities.appendTimestampedCycled(buildIdentifier(activity))
                }
            }

            override fun onActivityPaused(activity: Activity) {
                with(activity) {
                    resumedActivities -= buildIdentifier(activity)
                    lastActivities.appendTimestampedCycled(buildIdentifier(activity))
                }
            }
        })
    }

    /**
     * If activities of the previous process were still resumed and no uncaught exception was thrown, the previous process
     * ended unexpectedly. In that case the collected infos are reported to Crashlytics and the collections are reset.
     */
    private fun checkAndTrackUnexpectedErrorIfNeeded() {
        // Only deaths without a recorded uncaught exception count here.
        if (resumedActivities.isNotEmpty() && !uncaughtExceptionThrown) {
            // Stamped before the upload starts, so isAppDarkCrashFreeForHours sees the detection
            // even if the upload fails.
            lastDarkCrashTimestamp = System.currentTimeMillis()
            val lastActivitiesString = lastActivities.sortAndFormat()
            val lastBannerAdInfosString = bannerAdInfos.sortAndFormat()
            val lastNativeAdInfosString = nativeAdInfos.sortAndFormat()
            val lastWebViewUrlsString = lastWebViewUrls.sortAndFormat()
            val lastMemoryUsageInfosString = memoryUsageInfos.sortAndFormat()
            // The also block runs while the last literal is built, after every value above has
            // been read into the message. Clearing the sets means the next report holds only data
            // from later processes. lastProcessIds is not cleared here; it is trimmed in
            // createPidFilteredLog instead.
            val attrMap =
                "At least one activity was finished without pausing before.\n" +
                        "Last activities:'$lastActivitiesString'.\n" +
                        "Last banner creative IDs:'$lastBannerAdInfosString'\n" +
                        "Last native creative IDs:'$lastNativeAdInfosString'\n" +
                        "WebView user agent:'$userAgentInfo'\n" +
                        "WebView urls agent:'$lastWebViewUrlsString'\n" +
                        "Last memory usage infos:'$lastMemoryUsageInfosString'\n"
                        .also { bannerAdInfos.clear(); nativeAdInfos.clear(); resumedActivities.clear();memoryUsageInfos.clear();lastActivities.clear();lastWebViewUrls.clear() }
            UserPropertiesManager.setPropertyLocalAndInFirebaseAnalytics("has_dark_crashes", "true")
            // GlobalScope keeps the blocking upload from holding up initialize(). The exception is
            // logged only after uploadLogCat returns either a URL or its failure text.
            GlobalScope.launch {
                var message = attrMap
                if (remoteConfig.isFileUploadEnabled) {
                    val uploadLogCat = uploadLogCat(attrMap)
                    message += "Log cat output file URL:\n $uploadLogCat"
                    DarkCrashWebViewMonitor.uploadWebViewContentFiles()
                }
                CrashlyticsTracker.logException(NotGracefullyFinishedException(message))
            }
        }
    }

    fun appendBannerAdInfo(adView: AdView) {
        val banner = adView.creativeId
        bannerAdInfos.appendTimestampedCycled(banner)
        // Mirrors the newest-first list under a fixed Crashlytics key on every change.
        CrashlyticsTracker.setString("last_banner_ad_infos", bannerAdInfos.sortAndFormat())
    }

    /**
     * In case of a failed banner ad request, we can reuse the same mechanism as for creative IDs.
     */
    fun appendErrorAdInfo() {
        bannerAdInfos.appendTimestampedCycled("adRequestFailed")
        CrashlyticsTracker.setString("last_banner_ad_infos", bannerAdInfos.sortAndFormat())
    }

    fun appendNativeAdInfo(nativeAdResponse: NativeAdResponse) {
        val creativeId = nativeAdResponse.creativeId
        nativeAdInfos.appendTimestampedCycled(creativeId)
        CrashlyticsTracker.setString("last_native_ad_infos", nativeAdInfos.sortAndFormat())
    }

    fun trackAdView(adView: AdView?) {
        if (!isUserAgentStored) {
            // Takes the user agent of the first WebView in the ad that reports one. If none does,
            // an empty string is stored and the flag is still set, so the process makes no retry.
            userAgentInfo = extractWebViews(adView).firstOrNull { it.settings.userAgentString != null }?.let { it.settings.userAgentString } ?: ""
            isUserAgentStored = true
        }
        if (remoteConfig.isAdWebViewTrackingEnabled) {
            // URLs the monitor reports come back through onAdUrlUsed.
            DarkCrashWebViewMonitor.monitor(adView, this::onAdUrlUsed)
        }
    }

    private fun onAdUrlUsed(url: String) {
        lastWebViewUrls.appendTimestampedCycled(url)
        Log.i(Utils.getLogTag(this), "WebViewUrl: $url")
    }

    internal fun appendMemoryUsageInfo() {
        // System-wide figures come from ActivityManager and this VM's heap figures from Runtime;
        // all values are in bytes.
        val memoryInfo = (FolApplication.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let {
            ActivityManager.MemoryInfo().also { memoryInfo -> it.getMemoryInfo(memoryInfo) }
        }
        val runtime = Runtime.getRuntime()
        val memoryUsageInfo =
            "available: '${memoryInfo.availMem}', total: '${memoryInfo.totalMem}', runtime max: '${runtime.maxMemory()}', runtime total: '${runtime.totalMemory()}', runtime free: '${runtime.freeMemory()}', low memory: '${memoryInfo.lowMemory}'\n"
        memoryUsageInfos.appendTimestampedCycled(memoryUsageInfo)
    }

//<editor-fold desc="Utils">
    internal fun MutableSet<String>.appendTimestampedCycled(info: String) {
        // Prefixing epoch millis makes string order follow time order for timestamps of equal
        // length, which sortAndFormat and removeOldEntries rely on. An identical entry added
        // within the same millisecond leaves the set unchanged.
        val millis = System.currentTimeMillis().toString()
        this += "$millis@$info"
        removeOldEntries(this)
    }

    /**
     * Lists newest first and keeps only the text between the first and second '@'. Entries without
     * an '@' are dropped; for example, '123@abc' gives 'abc'.
     */
    private fun Set<String>.sortAndFormat() = sortedDescending().mapNotNull { it.split("@").getOrNull(1) }.joinToString()

    private fun removeOldEntries(set: MutableSet<String>) {
        // Trims the set to its ten highest-sorting entries. With 12 entries the excess is 2, so
        // the last two of the descending list, the oldest, are removed. With ten or fewer entries
        // the sublist is empty.
        val excessElementsToRemove = Math.max(0, set.size - 10)
        set.removeAll(set.sortedDescending().subList(set.size - excessElementsToRemove, set.size))
    }
//</editor-fold>

//<editor-fold desc="Upload Log Cat">
    internal suspend fun uploadLogCat(additionalLogInfo: String) = withContext(Dispatchers.IO) {
        try {
            //device info
            val device = Build.DEVICE
            val model = Build.MODEL
            val androidVersion = Build.VERSION.SDK_INT
            // This header (report text, device, model and SDK level) is written ahead of the
            // logcat lines in the uploaded file.
            val extendedInfo = additionalLogInfo + "\n" + device + "\n" + model + "\n" + androidVersion + "\n\n\n"

            val logCatFile = createPidFilteredLog()
            val fileName = UUID.randomUUID().toString() + ".txt"
            val fileRef = DARK_CRASH_STORAGE.child(fileName)
            val metadata = StorageMetadata.Builder()
                    .setContentType("text/plain")
                    .setCustomMetadata("version_name", Utils.getVersionName())
                    .setCustomMetadata("android_version", androidVersion.toString())
                    .setCustomMetadata("is_debug_build", "false")
                    .build()
            // SequenceInputStream sends the header bytes and then the file as one body; use closes
            // both streams after the upload ends.
            SequenceInputStream(ByteArrayInputStream(extendedInfo.toByteArray()), FileInputStream(logCatFile)).use { stream ->
                val uploadTask = fileRef.putStream(
                        stream,
                        metadata
                )
                // Tasks.await blocks this IO thread until the upload ends and throws if it failed.
                // It must not run on the main thread, which withContext(Dispatchers.IO) avoids.
                Tasks.await(uploadTask)
            }
            // The download URL is requested only after the upload has completed, so the object
            // exists by then.
            val downloadUrl = Tasks.await(fileRef.downloadUrl)
            downloadUrl.toString()
        } catch (e: Exception) {
            "Log cat upload failed with exception: '${e.message}'"
        }
    }
//</editor-fold>

    /**
     * Returns true if no dark crash was tracked yet, or if the last one is longer ago than the remote configured number of hours.
     */
    @JvmStatic
    fun isAppDarkCrashFreeForHours(): Boolean {
        // -1 is the value for 'never detected'.
        lastDarkCrashTimestamp.let {
            if (it == -1L) return true
        }

        // Unlike the logger's flags, the grace period is read anew on every call.
        val graceHours = object : BaseRemoteConfig() {
            val disableHours = getLong("disable_hours_after_dark_crash")
        }.disableHours

        // Example: a crash at T with 24 configured hours gives graceEnd = T + 86,400,000 ms, and
        // the method returns true only once the clock is strictly past that.
        val graceEnd = lastDarkCrashTimestamp + TimeUnit.HOURS.toMillis(graceHours)

        return System.currentTimeMillis() > graceEnd
    }

    class NotGracefullyFinishedException(message: String) : Exception(message)

    /**
     * Class simple name plus the hex hashCode. Resume and pause of one instance produce the same
     * string, so the -= in onActivityPaused removes what onActivityResumed added.
     */
    internal fun buildIdentifier(activity: Activity) = activity.javaClass.simpleName + "@" + Integer.toHexString(activity.hashCode())
}
