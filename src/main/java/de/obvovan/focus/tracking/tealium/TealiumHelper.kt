package de.obvovan.focus.tracking.tealium

import android.app.Application
import android.content.Context
import android.util.Log
import com.tealium.core.Tealium
import com.tealium.core.TealiumEvent
import com.tealium.core.TealiumView
import org.json.JSONException
import org.json.JSONObject

/**
 * The app's one door to Tealium: events of the screens and widgets, page views, and the values
 * web pages get from the SDK. Nothing is tracked before [init] ran (FolApplication starts it).
 */
object TealiumHelper {

    private const val INSTANCE_NAME = "fol"
    private const val TAG = "TealiumHelper"

    @Volatile
    private var tealium: Tealium? = null

    @JvmStatic
    fun init(application: Application) {
        if (tealium == null) {
            tealium = Tealium.create(INSTANCE_NAME, application)
        }
    }

    @JvmStatic
    fun trackEvent(event: FolTealiumEvent) {
        trackEvent(event.name, event.params)
    }

    /**
     * An event of the given name; null data sends the name alone.
     */
    @JvmStatic
    fun trackEvent(eventName: String, data: Map<String, Any?>?) {
        val instance = tealium
        if (instance == null) {
            Log.w(TAG, "Tealium not initialised, event $eventName dropped")
            return
        }
        instance.track(TealiumEvent(eventName, data.orEmpty()))
    }

    /**
     * A page view of the given page with its tracking values.
     */
    @JvmStatic
    fun trackView(pageName: String, data: Map<String, Any?>) {
        val instance = tealium
        if (instance == null) {
            Log.w(TAG, "Tealium not initialised, view $pageName dropped")
            return
        }
        instance.track(TealiumView(pageName, data))
    }

    /**
     * The car's home screen: its tracking values come as one JSON object from the feed. A text
     * that is no JSON object is not tracked.
     */
    @JvmStatic
    fun trackPageViewForCar(homepageJson: String) {
        val data = try {
            val json = JSONObject(homepageJson)
            json.keys().asSequence().associateWith { key -> json.opt(key) }
        } catch (e: JSONException) {
            Log.w(TAG, "Car page view not tracked", e)
            return
        }
        trackView(data["pageName"]?.toString() ?: "car_home", data)
    }

    /**
     * Tells the app's web pages which app build shows them.
     */
    @JvmStatic
    fun getAppId(context: Context): String {
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return "${context.packageName}_android_$versionName"
    }

    /**
     * The visitor id Tealium keeps for this installation, empty before [init].
     */
    @JvmStatic
    fun getTealiumAppUuid(): String = tealium?.visitorId.orEmpty()

    /**
     * App, connection and device values of Tealium's collectors, null before [init].
     */
    @JvmStatic
    fun getTealiumCollectorData(): Map<String, Any>? = tealium?.collectorData()
}
