/*
 * Builds intents that open URLs in a Custom Tab of a browser found on the device, and manages the
 * service binding that warms that browser up. The companion scans for packages that handle https
 * VIEW intents and also offer the Custom Tabs service, then caches the chosen package name.
 * createIntent uses that name and the shared instance's session, adds toolbar, share, referrer and
 * keep-alive extras, and then either adds a request-source header or rewrites the URL to the
 * mobile host. bindCustomTabsService and unbindCustomTabsService are meant to be called in pairs.
 * Their connection, client and session fields are cleared together by resetVariables.
 */
package de.obvovan.focus.custom_tab

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.SessionObserver
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.intent_filter.FocusUriMatcher
import de.obvovan.focus.intent_filter.IntentFilterDelegationActivity
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.web_view.BaseWebView

/**
 * Helper class to create a Chrome Custom Tab intent.
 */
class CustomTabHelper {

    /**
     * Set only once the service connects; while it is null, getSession yields no session.
     */
    private var client: CustomTabsClient? = null
    private var customTabsSession: CustomTabsSession? = null
    private var connection: CustomTabsServiceConnection? = null
    /**
     * Records a second bind request made while a connection already exists, so that the next
     * unbind call is skipped once instead of dropping the shared connection.
     */
    private var newConnectionAnnounced = false
    /**
     * Read by the session callback each time a navigation event arrives, not when the tab is
     * opened, so the latest createIntent call decides how every open tab is handled.
     */
    private var allowDeepLinks = false

    private fun allowDeepLinks(allowDeepLinks: Boolean) {
        this.allowDeepLinks = allowDeepLinks
    }

    companion object {
        /**
         * Cached browser package; a null value makes getCustomTabPackageName scan again on every
         * call.
         */
        private var customTabPackageName: String? = null
        /**
         * Created eagerly; createIntent always asks this instance for its session, whichever
         * instance it is called on.
         */
        private val instance = CustomTabHelper()

        /**
         * Returns only resolved VIEW handlers whose package also answers the Custom Tabs
         * connection action, keeping the resolver's order, which determinePackageName depends on.
         */
        private fun getCustomTabsPackages(): ArrayList<*> {
            val pm = FolApplication.instance.packageManager
            val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"))

            // Get all apps that can handle VIEW intents.
            val resolvedActivityList = pm.queryIntentActivities(activityIntent, PackageManager.MATCH_ALL)
            val packagesSupportingCustomTabs = ArrayList<ResolveInfo>()
            for (info in resolvedActivityList) {
                val serviceIntent = Intent()
                serviceIntent.action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
                serviceIntent.setPackage(info.activityInfo.packageName)
                // Check if this package also resolves the Custom Tabs service.
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info)
                }
            }
            return packagesSupportingCustomTabs
        }

        @Synchronized
        fun getInstance(): CustomTabHelper {
            return instance
        }

        @JvmStatic
        fun canOpenInCustomTab(): Boolean {
            // A successful scan also fills the package cache, so later createIntent calls reuse
            // it.
            if (searchAndSetPackageName() != null) {
                return true
            }
            val packagesSupportingCustomTabs = getCustomTabsPackages()
            return if (packagesSupportingCustomTabs.isEmpty()) {
                false
            } else {
                determinePackageName(packagesSupportingCustomTabs) != null
            }
        }

        private fun getCustomTabPackageName(): String? {
            if (customTabPackageName == null) {
                searchAndSetPackageName()
            }
            return customTabPackageName
        }

        private fun searchAndSetPackageName(): String? {
            val packagesSupportingCustomTabs = getCustomTabsPackages()
            customTabPackageName =
                if (packagesSupportingCustomTabs.isEmpty()) {
                    null
                } else {
                    determinePackageName(packagesSupportingCustomTabs)
                }
            return customTabPackageName
        }

        /**
         * Determine the most explicit package name for the CCT connection.
         *
         * @return The most explicit package name.
         */
        private fun determinePackageName(packagesSupportingCustomTabs: ArrayList<*>?): String? {
            return if (packagesSupportingCustomTabs == null) {
                null
            } else {
                for (i in 0 until packagesSupportingCustomTabs.size) {
                    val resolveInfo = packagesSupportingCustomTabs[i] as ResolveInfo
                    val packageName = resolveInfo.activityInfo.packageName

                    if (packageName.contains("com.android.chrome")) {
                        return "com.android.chrome"
                    }
                    if (packageName.contains("com.chrome.beta")) {
                        return "com.chrome.beta"
                    }
                    if (packageName.contains("com.chrome.dev")) {
                        return "com.chrome.dev"
                    }
                    if (packageName.contains("com.google.android.apps.chrome")) {
                        return "com.google.android.apps.chrome"
                    }
                    if (packageName.contains("com.sec.android.app.sbrowser")) {
                        return "com.sec.android.app.sbrowser"
                    }
                    if (packageName.contains("com.huawei.browser")) {
                        return "com.huawei.browser"
                    }
                    if (packageName.contains("org.mozilla.firefox")) {
                        return "org.mozilla.firefox"
                    }
                    if (packageName.contains("com.brave.browser")){
                        return "com.brave.browser"
                    }
                }
                null
            }
        }

    }

    fun createIntent(context: Context, _uri: Uri?, allowDeepLinks: Boolean, addFolHeader: Boolean): Intent {
        // The URI is null when the caller passes null; query parameters are added before any
        // header or host decision.
        val uri: Uri? = if (_uri != null) IntentUtils.addFocusAppQueryParams(_uri, context) else null
        /**
         * allowDeepLinks will inform the custom tabs listener OnNavigationEvent() about a possible deep link
         */
        allowDeepLinks(allowDeepLinks)
        val url = uri
        // If no package was found, setPackage(null) leaves the intent without a package, so any
        // handler may open it.
        val packageName = getCustomTabPackageName()
        // The session is null until the service has connected; the builder then builds an intent
        // without a session, and no navigation callbacks arrive.
        val builder = CustomTabsIntent.Builder(instance.getSession())

        customizeToolbar(builder, context)
        createMenu(builder)

        val customTabIntent = builder.build()
        customTabIntent.intent.setPackage(packageName)
        customTabIntent.intent.putExtra(
            Intent.EXTRA_REFERRER,
            Uri.parse("android-app://" + context.packageName)
        )
        var finalUri = url

        // These two steps exclude each other: with the header the URL keeps its original host, and
        // without it a phone may get the mobile host instead.
        if (addFolHeader) {
            addFolRequestSourceHeaderIfNeeded(customTabIntent, finalUri)
        } else {
            finalUri = convertToMobileUrlIfNeeded(finalUri)
        }

        addKeepAliveExtra(customTabIntent, context)

        customTabIntent.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // The data is set last, so it carries the converted URI when conversion happened.
        customTabIntent.intent.data = finalUri
        return customTabIntent.intent
    }

    /**
     * Binds the Custom Tabs service early and warms up the browser once it is connected.
     */
    fun bindCustomTabsService(context: Context?) {
        // Nothing is bound when no supporting browser was found.
        if (getCustomTabPackageName() != null) {
            if (connection != null) {
                // Example: bind, bind, unbind, unbind binds once; the first unbind only clears
                // this flag, and the second one really unbinds.
                newConnectionAnnounced = true
            } else {
                connection = object : CustomTabsServiceConnection() {

                    override fun onServiceDisconnected(componentName: ComponentName) {
                        try {
                            // Unbinding a connection that is already gone may throw, so errors are
                            // ignored, and the state is reset either way so the next bind creates
                            // a fresh connection.
                            context?.unbindService(this)
                        } catch (ignore: Exception) {}
                        resetVariables()
                    }

                    override fun onBindingDied(name: ComponentName) {
                        try {
                            context?.unbindService(this)
                        } catch (ignore: Exception) {}
                        resetVariables()
                    }

                    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                        this@CustomTabHelper.client = client
                        // Warming up and creating the session right away lets the first
                        // createIntent use a ready session.
                        client.warmup(0L)
                        this@CustomTabHelper.getSession()
                    }
                }
                // Throws if context is null here. When binding fails, the connection is cleared so
                // that a later call tries again instead of being treated as a repeat bind.
                if (!CustomTabsClient.bindCustomTabsService(context!!, customTabPackageName, connection!!)) {
                    this.resetVariables()
                }
            }
        }
    }

    fun unbindCustomTabsService(context: Context) {

        // When no connection exists, this only clears the repeat flag.
        if (connection != null && !newConnectionAnnounced) {
            try {
                context.unbindService(connection!!)
            } catch (ignore: Exception) {}
            this.resetVariables()
        } else {
            newConnectionAnnounced = false
        }
    }

    private fun getSession(): CustomTabsSession? {
        // Clearing the session when there is no client keeps a session from outliving its
        // disconnected service.
        if (client == null) {
            customTabsSession = null
        } else if (customTabsSession == null) {
            client?.also { client ->
                customTabsSession = client.newSession(object : CustomTabsCallback() {
                    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                        when (navigationEvent) {
                            NAVIGATION_STARTED -> {
                                // Deep-link intent filters are disabled while a page loads and
                                // enabled again on any terminal event, so links in the tab stay
                                // inside the tab; with allowDeepLinks true both toggles are
                                // skipped.
                                if (!allowDeepLinks) {
                                    val applicationContext = FolApplication.instance.applicationContext
                                    // Disables DEEP_LINK intent-filter during navigation in CCT
                                    IntentFilterDelegationActivity.disableDelegationIntentFilters(applicationContext)
                                }
                            }
                            NAVIGATION_FINISHED, NAVIGATION_FAILED, NAVIGATION_ABORTED -> {
                                if (!allowDeepLinks) {
                                    // Re-Enable DEEP_LINKING when navigation finishes
                                    val applicationContext = FolApplication.instance.applicationContext
                                    IntentFilterDelegationActivity.enableDelegationIntentFilters(applicationContext)
                                }
                            }
                            // Tab visibility is passed on to the session observer regardless of
                            // the deep-link setting.
                            TAB_SHOWN -> SessionObserver.onCustomTabShown()
                            TAB_HIDDEN -> SessionObserver.onCustomTabHidden()
                        }
                        super.onNavigationEvent(navigationEvent, extras)
                    }
                })
            }
        }
        return customTabsSession
    }

    /**
     * newConnectionAnnounced is left unchanged here.
     */
    private fun resetVariables() {
        this.client = null
        this.customTabsSession = null
        this.connection = null
    }

    private fun customizeToolbar(builder: CustomTabsIntent.Builder, context: Context) {
        val toolbarColor: Int = ContextCompat.getColor(context, R.color.focus_red)

        val colorParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(toolbarColor)
            .build()

        // The system picks light or dark mode, and the same default toolbar color is used for
        // both.
        builder.setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM)
        builder.setDefaultColorSchemeParams(colorParams)

        builder.setUrlBarHidingEnabled(true)
        builder.setShowTitle(true)
        // The same no_anim resource is used for entering and leaving, so the tab opens and closes
        // without a transition.
        builder.setStartAnimations(context, R.anim.no_anim, R.anim.no_anim)
        builder.setExitAnimations(context, R.anim.no_anim, R.anim.no_anim)
    }

    private fun createMenu(builder: CustomTabsIntent.Builder) {
        builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
    }

    private fun addFolRequestSourceHeaderIfNeeded(customTabIntent: CustomTabsIntent, finalUri: Uri?) {
        // Matches any host containing the app's site domain, subdomains included.
        if (finalUri != null && finalUri.host?.contains(FocusUriMatcher.WEB_DOMAIN) == true) {
            val headerBundle = Bundle()
            headerBundle.putString("X-FOL-Request-Source", BaseWebView.REQUEST_SOURCE_VALUE)
            // The browser reads headers from this bundle extra under that key and sends them with
            // the request.
            customTabIntent.intent.putExtra("com.android.browser.headers", headerBundle)
        }
    }

    /**
     * Adds an intent pointing to [KeepAliveService] as keep-alive extra of the custom tab.
     */
    private fun addKeepAliveExtra(customTabIntent: CustomTabsIntent, context: Context) {
        // The fallback string keeps the extra usable if the canonical name is null.
        val keepAliveService = KeepAliveService::class.java.canonicalName ?: "de.obvovan.focus.custom_tab.KeepAliveService"
        val extraCallBackIntent = Intent().setClassName(
            context.packageName,
            keepAliveService
        )
        // Points the tab at a service in this app's own package via an explicit class name.
        customTabIntent.intent.putExtra("android.support.customtabs.extra.KEEP_ALIVE", extraCallBackIntent)
    }

    /**
     * For devices smaller than Tablets, the site's m. host should be opened instead of its www. host, the responsive design for smartphones.
     */
    private fun convertToMobileUrlIfNeeded(finalUri: Uri?): Uri? {
        if (finalUri != null) {
            val isTablet = DeviceProperties.isXLargeDevice()
            if (!isTablet and (finalUri.host?.contains("www." + FocusUriMatcher.WEB_DOMAIN) == true))
                return finalUri.buildUpon().encodedAuthority(finalUri.encodedAuthority?.replace("www." + FocusUriMatcher.WEB_DOMAIN, "m." + FocusUriMatcher.WEB_DOMAIN)).build()
        }
        return finalUri
    }
}
