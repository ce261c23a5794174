/*
 * Shows an in-app log overlay for geek users that collects analytics, page-impression, Tealium,
 * Welredor and ad messages into one TextView. attach inflates the overlay once, adds it to the
 * activity's content, and keeps it in a singleton field. When a different activity attaches, the
 * overlay is rebuilt there with the old text. The set… methods update counters, check the
 * per-source filter preference, and append colored entries through updateDebugTextView, which adds
 * a PageViews header line whenever a new page log begins. Those methods touch a view, so they must
 * run on the UI thread.
 */
package de.obvovan.focus.geek.debug

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.appnexus.opensdk.ANAdResponseInfo
import com.appnexus.opensdk.ResultCode
import com.google.android.material.card.MaterialCardView
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.activity.Sharenator
import de.obvovan.focus.advertising.AdImpressionCounter
import de.obvovan.focus.preferences.SettingsUtils
import de.obvovan.focus.tracking.AnalyticsTracker
import de.obvovan.focus.util.LogUtils
import de.obvovan.focus.util.debug.GeekTools
import de.obvovan.focus.util.Utils
import de.obvovan.focus.view.ViewUtils
import java.util.Locale

object DebugView {
    // view and counters
    private var debugView: View? = null
    /**
     * Counters written by the set… methods and reset together on a long press. faCounter,
     * tCounter, pCounter and ivwCounter feed the PageViews header line, while aiCounter only
     * appears in the ad-impression message.
     */
    private var aiCounter = 0
    private var faCounter = 0
    private var ivwCounter = 0
    private var tCounter = 0
    private var pCounter = 0

    // log colors
    private val AD_INFO_COLOR = Color.rgb(255, 163, 163)
    /**
     * Each color is applied as a foreground span over one whole entry, so the source of a log line
     * can be told apart at a glance.
     */
    private val FIREBASE_COLOR = Color.rgb(255, 218, 90)
    private val WELREDOR_COLOR = Color.rgb(255, 170, 255)
    private val TEALIUM_COLOR = Color.rgb(179, 209, 255)

    /**
     * These getters read shared preferences on every access, so a filter change from the popup
     * applies to the next message without reattaching the view.
     */
    private val isFirebaseContentInDebugViewEnabled: Boolean
        get() = isContentInDebugViewEnabled(R.string.prefs_geek_debug_view_firebase_key)

    private val isAdInfoContentInDebugViewEnabled: Boolean
        get() = isContentInDebugViewEnabled(R.string.prefs_geek_debug_view_ad_infos_key)

    private val isWelredorContentInDebugViewEnabled: Boolean
        get() = isContentInDebugViewEnabled(R.string.prefs_geek_debug_view_welredor_key)

    private val isTealiumContentInDebugViewEnabled: Boolean
        get() = isContentInDebugViewEnabled(R.string.prefs_geek_debug_view_tealium_key)

    /**
     * Both conditions must hold: the user is a geek, and the enable preference, which defaults to
     * false, is set. Once the close button clears that preference, attach does nothing until it is
     * switched on again.
     */
    private val isEnabled: Boolean
        get() {
            val context = FolApplication.instance
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return GeekTools.isGeek() && prefs.getBoolean(context.getString(R.string.prefs_geek_debug_view_enable_key), false)
        }

    /**
     * Does nothing unless isEnabled. Otherwise it places the overlay on top of the activity's
     * content via addContentView, so it must be called again for each activity that should show
     * it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun attach(activity: Activity) {
        if (isEnabled) {
            // The view is reused while it belongs to this activity; another activity gets a fresh
            // view. Calling attach again first removes it from its previous parent, then the code
            // below re-adds it, so the log text and counters carry over to the new activity.
            var previousText: CharSequence? = null
            if (debugView != null && debugView?.context !== activity) {
                detachDebugView()
                previousText = debugView?.findViewById<TextView?>(R.id.debug_view_text)?.text
                debugView = null
            }
            // Same activity: the existing view is only detached here and re-added below. Adding a
            // view that still has a parent would throw IllegalStateException.
            if (debugView != null) {
                detachDebugView()
            } else {
                val inflater = activity.layoutInflater
                // Inflated without a root, so the XML root's own layout params are ignored; the
                // params passed to addContentView below are used instead.
                debugView = inflater.inflate(R.layout.view_debug_log, null)
                val debugLogIcon = debugView?.findViewById<ImageView>(R.id.debug_view_icon)
                val debugLogHeader = debugView?.findViewById<TextView>(R.id.debug_view_header)
                val debugLogShare = debugView?.findViewById<ImageView>(R.id.debug_view_share)
                val debugLogClose = debugView?.findViewById<ImageView>(R.id.debug_view_close)
                val debugLogFilter = debugView?.findViewById<ImageView>(R.id.debug_view_filter)
                val debugLogMiniMaxi = debugView?.findViewById<ImageView>(R.id.debug_view_mini_maxi)
                val debugLogText = debugView?.findViewById<TextView?>(R.id.debug_view_text)
                // previousText is non-null only when the view was taken over from another
                // activity, which keeps the collected log across screens.
                if (previousText != null) {
                    debugLogText?.text = previousText
                }
                // The tag starts as false, meaning the log text is visible (expanded).
                debugLogMiniMaxi?.tag = false
                val onToggle = View.OnClickListener {
                    // the tag holds whether the log text is currently minimized
                    val isMinimized = debugLogMiniMaxi?.tag as? Boolean ?: false
                    if (!isMinimized) {
                        debugLogText?.visibility = View.GONE
                        debugLogMiniMaxi?.setImageResource(R.drawable.ic_arrow_drop_up_white_24dp)
                    } else {
                        debugLogText?.visibility = View.VISIBLE
                        debugLogMiniMaxi?.setImageResource(R.drawable.ic_arrow_drop_down_white_24dp)
                    }
                    debugLogMiniMaxi?.tag = !isMinimized
                }
                // One toggle is shared by four views, so tapping anywhere on the header, icon,
                // arrow or text collapses or expands the log.
                debugLogText?.setOnClickListener(onToggle)
                debugLogMiniMaxi?.setOnClickListener(onToggle)
                debugLogIcon?.setOnClickListener(onToggle)
                debugLogHeader?.setOnClickListener(onToggle)
                // Long press clears everything. resetCounters empties the text and zeroes every
                // counter, then the empty entry with isNewPageLog true writes a fresh header
                // "PageViews: GA 0, T 0, P 0, SZM 0" followed by blank lines.
                val onLongClick = View.OnLongClickListener {
                    resetCounters()
                    updateDebugTextView(SpannableString(""), true)
                    true
                }
                debugLogText?.setOnLongClickListener(onLongClick)
                debugLogIcon?.setOnLongClickListener(onLongClick)
                debugLogHeader?.setOnLongClickListener(onLongClick)
                // The view is detached first, because disableDebugView only drops the reference
                // and switches the preference off; it does not remove the view from the screen.
                debugLogClose?.setOnClickListener {
                    if (debugView != null) {
                        detachDebugView()
                    }
                    disableDebugView()
                }
                // Shares the whole log as plain text, with a title that carries the app's full
                // version.
                debugLogShare?.setOnClickListener {
                    val title = "Android FOCUS online News App v" + Utils.getFullVersion()
                    val text = debugLogText?.text.toString()
                    val sharenator = Sharenator(title, text)
                    sharenator.fire(activity)
                }
                debugLogFilter?.setOnClickListener {
                    // Passes true while the log is minimized (tag true), which makes the menu open
                    // centered instead of as a drop-down under the filter icon.
                    showFilterMenu(it.context, it, debugLogMiniMaxi?.tag == true)
                }
            }

            Log.d(LogUtils.getLogTag(GeekTools::class.java, "attachDebugView"), "Attaching debug view to $activity.")
            // MATCH_PARENT hands the whole content area to the inflated layout, which then
            // positions the overlay itself.
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            activity.addContentView(debugView, layoutParams)
        }
    }

    /**
     * Works on an in-memory copy of the stored filter set. Checkbox changes only edit this copy,
     * and it is written back to preferences when the popup is dismissed, so messages already in
     * the log stay as they are.
     */
    private fun showFilterMenu(context: Context, anchor: View, isExpanded: Boolean) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val enabledFilters = context.resources.getStringArray(R.array.prefs_geek_debug_view_content_entry_default_values)
        val propSetKey = context.getString(R.string.prefs_geek_debug_view_content_key)
        val currentFilters = SettingsUtils.getStringSetCompat(prefs, propSetKey, enabledFilters).toMutableSet()
        val filterEntryValues = context.resources.getStringArray(R.array.prefs_geek_debug_view_content_entry_values)
        val filterNames = context.resources.getStringArray(R.array.prefs_geek_debug_view_content_entries)

        // set base card for custom popup menu
        val cardView = MaterialCardView(context)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        cardView.layoutParams = layoutParams
        cardView.radius = ViewUtils.calcPixelsFromDp(8).toFloat()
        cardView.cardElevation = ViewUtils.calcPixelsFromDp(8).toFloat()

        // populate menu with current (or default) filter options
        val filterList = LinearLayout(context)
        filterList.orientation = LinearLayout.VERTICAL
        filterList.setPadding(
            ViewUtils.calcPixelsFromDp(16), ViewUtils.calcPixelsFromSp(12),
            ViewUtils.calcPixelsFromDp(16), ViewUtils.calcPixelsFromSp(12)
        )
        // Names and values are matched by index, so the entry-values array must be at least as
        // long as the names array, or the lookup throws.
        for (i in filterNames.indices) {
            val filterEntry = CheckBox(context)
            val filterValue = filterEntryValues[i]
            filterEntry.isChecked = currentFilters.contains(filterValue)
            filterEntry.text = filterNames[i]
            filterEntry.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    currentFilters.add(filterValue)
                } else {
                    currentFilters.remove(filterValue)
                }
            }
            filterList.addView(filterEntry, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        cardView.addView(filterList)

        // configure popup and show it where requested
        val filterMenu = PopupWindow(cardView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Saving happens only on dismiss, so toggles made while the popup is open take effect for
        // the next message, not immediately.
        filterMenu.setOnDismissListener {
            prefs.edit().putStringSet(context.getString(R.string.prefs_geek_debug_view_content_key), currentFilters).apply()
            Toast.makeText(context, "Filters accepted for upcoming logs", Toast.LENGTH_SHORT).show()
        }
        if (isExpanded) {
            filterMenu.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        } else {
            filterMenu.showAsDropDown(anchor)
        }
    }

    /**
     * Removes the view from its parent but keeps the field, so attach can add the same view, with
     * its text, again.
     */
    private fun detachDebugView() {
        val parent = debugView?.parent
        val vg = if (parent is ViewGroup) parent else null
        if (vg != null) {
            Log.d(LogUtils.getLogTag(GeekTools::class.java, "attachDebugView"), "Detaching debug view.")
            vg.removeView(debugView)
        }
    }

    /**
     * Sets the number of ad impressions shown in the debug view.
     */
    @JvmStatic
    fun setAdImpressionValue(adImpressions: Int) {
        // The count is stored before the filter check, but no header uses it; only this message
        // shows it.
        aiCounter = adImpressions
        if (!isAdInfoContentInDebugViewEnabled) {
            return
        }
        updateDebugTextView(SpannableString("Ad-Impressions: $aiCounter"), false)
    }

    fun setAnalyticsValues(faCounter: Int, faFullLog: String) {
        // A new page is detected by a change in the counter. For example, if the stored value is 4
        // and 5 arrives, the PageViews header line is written; a second call with 5 appends
        // without a header.
        val isNewPageLog = DebugView.faCounter != faCounter
        DebugView.faCounter = faCounter
        if (!isFirebaseContentInDebugViewEnabled) {
            return
        }
        val firebaseAnalytics = SpannableString(String.format("Firebase %s", faFullLog))
        firebaseAnalytics.setSpan(ForegroundColorSpan(FIREBASE_COLOR), 0, firebaseAnalytics.length, 0)
        updateDebugTextView(firebaseAnalytics, isNewPageLog)
    }

    /**
     * The SZM page impressions counted so far, shown in the header, and the codes of the last one.
     */
    @JvmStatic
    fun setIVWValues(ivwCounter: Int, contentCode: String?, ivwCode: String, pageName: String) {
        // The counter is always stored and the entry always appended, with no filter check and no
        // header line of its own.
        DebugView.ivwCounter = ivwCounter
        updateDebugTextView(SpannableString("SZM $pageName: $contentCode / $ivwCode"), false)
    }

    fun setWelredorValues(welredorFullLog: String, isNewPageLog: Boolean) {
        // Counted before the filter check, so the PageViews header stays accurate even while
        // Welredor output is hidden.
        if (isNewPageLog) pCounter++
        if (!isWelredorContentInDebugViewEnabled) {
            return
        }
        val welredorRequestPart = SpannableString(welredorFullLog)
        welredorRequestPart.setSpan(ForegroundColorSpan(WELREDOR_COLOR), 0, welredorRequestPart.length, 0)
        updateDebugTextView(welredorRequestPart, isNewPageLog)
    }

    fun setTealiumValues(tealiumFullLog: String, isNewPageLog: Boolean) {
        // Like Welredor, the counter advances before the filter check so the T value in the header
        // stays correct.
        if (isNewPageLog) tCounter++
        if (!isTealiumContentInDebugViewEnabled) {
            return
        }
        val tealiumRequestPart = SpannableString(tealiumFullLog)
        tealiumRequestPart.setSpan(ForegroundColorSpan(TEALIUM_COLOR), 0, tealiumRequestPart.length, 0)
        updateDebugTextView(tealiumRequestPart, isNewPageLog)
    }

    fun setAdServerErrorResponse(position: Int, inventoryCode: String, errorCode: ResultCode?, responseInfo: ANAdResponseInfo?) {
        // A missing error code produces no entry. A missing responseInfo only omits the tag_id and
        // auction_id lines.
        if (!isAdInfoContentInDebugViewEnabled || errorCode == null) {
            return
        }

        // trimIndent strips the shared leading indentation and the blank first and last lines,
        // leaving a block of five lines.
        var informationString = """
               Xandr Error 
               Position: $position
               Inventory Code: $inventoryCode
               Error code: ${errorCode.code}
               Error message: ${errorCode.message}
               """.trimIndent()
        if (responseInfo != null) {
            informationString += "\ntag_id: ${responseInfo.tagId}"
            informationString += "\nauction_id: ${responseInfo.auctionId}"
        }
        updateDebugTextView(createColorSpan(informationString, AD_INFO_COLOR), false)
    }

    private fun disableDebugView() {
        // Only the reference is cleared, so the next attach inflates a new view with empty text.
        debugView = null
        val application = FolApplication.instance
        val prefs = PreferenceManager.getDefaultSharedPreferences(application)
        prefs.edit().putBoolean(application.getString(R.string.prefs_geek_debug_view_enable_key), false).apply()
    }

    private fun resetCounters() {
        faCounter = 0
        ivwCounter = 0
        aiCounter = 0
        tCounter = 0
        pCounter = 0
        // The external counters are reset as well, so the values passed to later set… calls also
        // restart from zero.
        AnalyticsTracker.resetCounter()
        AdImpressionCounter.getInstance().reset()
        if (GeekTools.isGeek() && debugView != null) {
            val tv = debugView?.findViewById<TextView?>(R.id.debug_view_text)
            tv?.text = ""
        }
    }

    /**
     * Rebuilds the full text on every call by copying the current text and appending to it. With
     * faCounter 3, tCounter 2, pCounter 2 and ivwCounter 5, a new page writes "PageViews: GA 3, T
     * 2, P 2, SZM 5", then the entry, then three newlines. Returns silently when the view is
     * absent or the user is not a geek, so messages sent before attach are lost apart from their
     * counters.
     */
    private fun updateDebugTextView(debugString: SpannableString, isNewPageLog: Boolean) {
        if (!GeekTools.isGeek() || debugView == null) {
            return
        }
        val tv = debugView?.findViewById<TextView?>(R.id.debug_view_text) ?: return
        val newText = SpannableStringBuilder()
        newText.append(tv.text)
        if (isNewPageLog) {
            // %n is the platform line separator, so the header always sits on its own line above
            // the entry.
            val pageViews = String.format(
                Locale.GERMANY,
                "PageViews: GA %1\$d, T %2\$d, P %3\$d, SZM %4\$d%n",
                faCounter, tCounter, pCounter, ivwCounter
            )
            newText.append(pageViews)
        }
        newText.append(debugString)
        newText.append("\n\n\n")
        tv.text = newText
    }

    private fun createColorSpan(string: String, color: Int): SpannableString {
        val content = SpannableString(string)
        content.setSpan(ForegroundColorSpan(color), 0, string.length, 0)
        return content
    }

    /**
     * Passes the shared content-set key, the source's own entry key and the default entry values
     * to SettingsUtils, so a user who has never opened the filter menu gets the default sources.
     */
    private fun isContentInDebugViewEnabled(resourceId: Int): Boolean {
        val context = FolApplication.instance.applicationContext
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val contentKey = context.getString(R.string.prefs_geek_debug_view_content_key)
        val firebaseKey = context.getString(resourceId)
        val defaultPropertiesValues = context.resources.getStringArray(R.array.prefs_geek_debug_view_content_entry_default_values)
        return SettingsUtils.getBooleanFromStringSet(prefs, contentKey, firebaseKey, defaultPropertiesValues)
    }
}
