/*
 * Builds Android intents for the app's screens and starts them: articles, the main screen with a
 * start type or ressort, football sport-live screens, custom tabs, a forced browser and a feedback
 * mail. An incoming URL goes through openInAppIfPossible, which matches it with FocusUriMatcher
 * and routes it to an article, ressort, sub-ressort or football intent; anything else goes to
 * openInChromeCustomTab. That path tries, in order, a non-browser app that claims the link, a
 * custom tab, a caller-supplied fallback and finally ForceOpenInBrowserActivity. The open helpers
 * end in startActivity(context, intent), which catches start failures, logs them and shows a
 * toast, so callers get no exception. The object holds no state; each result is computed per call
 * from the context, its PackageManager and the uri.
 */
package de.obvovan.focus.util

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Browser
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import de.obvovan.focus.MainActivity
import de.obvovan.focus.R
import de.obvovan.focus.activity.ForceOpenInBrowserActivity
import de.obvovan.focus.article.ArticleActivity
import de.obvovan.focus.corona.CoronaActivity
import de.obvovan.focus.custom_tab.CustomTabHelper
import de.obvovan.focus.util.tagmanager.InfoScreenConfig
import de.obvovan.focus.intent_filter.FocusUriMatcher
import de.obvovan.focus.layout.fragment_pager.BaseFragmentPagerActivity
import de.obvovan.focus.overview.sub_ressort.SubRessortOverviewActivity
import de.obvovan.focus.push.PushProvider
import de.obvovan.focus.push.news.notification.NewsNotificationDelegationActivity
import de.obvovan.focus.resource.ArticleParents
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.sport_live.SportLiveType
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity
import de.obvovan.focus.sport_live.football.FootballFormationActivity
import de.obvovan.focus.sport_live.football.bundesliga.BundesligaMainActivity
import de.obvovan.focus.sport_live.football.bundesliga.BundesligaTickerActivity
import de.obvovan.focus.sport_live.football.bundesliga2.Bundesliga2MainActivity
import de.obvovan.focus.sport_live.football.bundesliga2.Bundesliga2TickerActivity
import de.obvovan.focus.sport_live.football.cl.ChampionsLeagueMainActivity
import de.obvovan.focus.sport_live.football.cl.ChampionsLeagueTickerActivity
import de.obvovan.focus.sport_live.football.dfb.DfbPokalMainActivity
import de.obvovan.focus.sport_live.football.dfb.DfbPokalTickerActivity
import de.obvovan.focus.sport_live.football.europa_league.EuropaLeagueMainActivity
import de.obvovan.focus.sport_live.football.europa_league.EuropaLeagueTickerActivity
import de.obvovan.focus.sport_live.football.premier_league.PremierLeagueMainActivity
import de.obvovan.focus.sport_live.football.premier_league.PremierLeagueTickerActivity
import de.obvovan.focus.sport_live.football.primera_division.PrimeraDivisionMainActivity
import de.obvovan.focus.sport_live.football.primera_division.PrimeraDivisionTickerActivity
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.tracking.AppStartType
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.utils.appendCtfAppQueryParam
import java.util.Locale

object IntentUtils {
    /**
     * Returns an intent that opens the uri in an app that is not a plain browser, or null. It
     * takes the set difference between the apps that resolve this uri and the apps that resolve a
     * bare http uri. If one app is left, its intent is returned directly. If several are left, a
     * chooser is returned with the first as its target and the rest as initial intents. The result
     * is null for the app's own domain or when only browsers handle the uri.
     */
    private fun createNativeAppIntentBeforeApi30(context: Context, uri: Uri): Intent? {
        // links of the app's own site are never handed over to other native apps (nor to the app itself)
        val host = uri.host
        // This is a substring test on the host, so any host that contains WEB_DOMAIN is kept in
        // the app. A uri without a host, such as a mailto uri, goes on to the package queries.
        if (host != null && host.contains(FocusUriMatcher.WEB_DOMAIN)) return null
        val pm = context.packageManager

        // Apps that answer a browsable view of an http uri with an empty host count as browsers.
        // Flags 0 means the query is not limited to activities in the default category.
        val browserPackageNamesSet = pm.queryIntentActivities(
                Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)), 0)
            .extractPackageNames()
        // This list holds browsers as well as dedicated apps, because browsers also resolve most
        // http links.
        val nativeAndCustomTabsAppsList = pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE), 0)
        val nativeAppsPackageNamesSet = nativeAndCustomTabsAppsList.extractPackageNames()

        // keep only the apps that handle the uri but are no plain browsers
        nativeAppsPackageNamesSet.removeAll(browserPackageNamesSet)
        if (nativeAppsPackageNamesSet.isEmpty()) {
            return null
        } else {
            // createOpenInNativeAppIntent returns null only for a blank package name, and those
            // entries are dropped here. Each intent is pinned to its package with setPackage and
            // carries NEW_TASK.
            val intents = nativeAppsPackageNamesSet.map { createOpenInNativeAppIntent(context, uri, it) }.filter { it != null }.map { it!! }
            val intentList = intents.toMutableList()
            return if (intentList.size == 1) intentList[0]
            else {
                // The first intent becomes the chooser's own target and is removed from the list,
                // so it is not offered a second time through EXTRA_INITIAL_INTENTS.
                val intent = Intent.createChooser(intentList.removeAt(0), "Link öffnen mit...")
                // putExtra returns the chooser intent itself, so this expression is the returned
                // value.
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray())// Add the rest of the intents
            }
        }
    }

    @JvmStatic
    fun createArticleIntent(context: Context, uri: Uri): Intent {
        // The article address travels as a String extra, not as the intent's data.
        val intent = Intent(context, ArticleActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.putExtra("de.obvovan.focus.extra.URL_ARTICLE", uri.toString())
        return intent
    }

    @JvmStatic
    fun createArticleIntent(context: Context, uri: Uri, parent: ArticleParents?): Intent {
        // The parent is stored as its toString form, and only when it is non-null. Without a
        // parent the intent equals the one from the two-argument overload.
        val intent = createArticleIntent(context, uri)
        if (parent != null) {
            intent.putExtra("de.obvovan.focus.extra.INTENT_EXTRA_ARTICLE_PARENT", parent.toString())
        }
        return intent
    }

    @JvmStatic
    fun createDeepLinkingStartIntent(context: Context, className: String, extras: Bundle?): Intent {
        return try {
            // The class is looked up by its fully qualified name. An unknown name does not throw
            // to the caller; it falls back to the main screen tagged with DEEP_LINKING_ERROR.
            val appStartClass = Class.forName(className)
            createDeepLinkingStartIntent(context, appStartClass, extras)
        } catch (e: ClassNotFoundException) {
            Log.e(Utils.getLogTag(IntentUtils::class.java), "Could not find appropriate Class.", e)
            createStartMainIntent(context, AppStartType.DEEP_LINKING_ERROR)
        }
    }

    @JvmStatic
    fun createDeepLinkingStartIntent(context: Context, clazz: Class<*>, extras: Bundle?): Intent {
        val intent = Intent(context, clazz)
        intent.setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .addCategory(Intent.CATEGORY_BROWSABLE)
        // NEW_TASK together with CLEAR_TASK makes the target the root of a fresh task and clears
        // whatever that task held before.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (extras != null) {
            // A null bundle is skipped; otherwise all of its entries are copied onto the intent.
            intent.putExtras(extras)
        }
        return intent
    }

    @JvmStatic
    fun createFeedbackIntent(): Intent {
        // The recipient and the subject and body templates come from InfoScreenConfig. The subject
        // is formatted with the full app version and then the FCM token, and the body with the
        // device model and then the OS release. The argument order must match the placeholders in
        // the templates.
        val infoScreenConfig = InfoScreenConfig()
        val version = Utils.getFullVersion()
        val releaseVersion = Build.VERSION.RELEASE
        val model = Build.MODEL
        // ACTION_SENDTO with a mailto uri limits the handlers to mail apps, with the recipient
        // taken from the uri.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", infoScreenConfig.feedbackEmailAddress, null))
        intent.putExtra(Intent.EXTRA_SUBJECT, String.format(infoScreenConfig.getFeedbackSubject(), version, PushProvider.getInstance().fcmToken))
        intent.putExtra(Intent.EXTRA_TEXT, String.format(infoScreenConfig.getFeedbackText(), model, releaseVersion))
        return intent
    }

    @JvmStatic
    fun createBugReportIntent(): Intent {
        // Bug reports use the same mail intent as feedback, with the same recipient, subject and
        // body.
        return createFeedbackIntent()
    }

    @JvmStatic
    @JvmOverloads
    fun createForceBrowserIntent(context: Context, uri: Uri, addFocusHeaders: Boolean = false): Intent {
        // The target uri is passed as a Parcelable extra rather than as the intent's data,
        // together with the header switch and the app's package name.
        val intent = Intent(context, ForceOpenInBrowserActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.putExtra(ForceOpenInBrowserActivity.Companion.URI, uri)
        intent.putExtra(ForceOpenInBrowserActivity.Companion.ADD_FOCUS_HEADERS, addFocusHeaders)
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
        return intent
    }

    @JvmStatic
    fun createLogIntentData(intent: Intent): String {
        var flags = ""
        // In Kotlin, infix and binds tighter than ==, so this is a mask test of one bit. Each
        // later check prefixes " | " only when a flag name has already been written.
        if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            flags = "FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY"
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            if (flags != "") flags += " | "
            flags += "FLAG_ACTIVITY_BROUGHT_TO_FRONT"
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK == Intent.FLAG_ACTIVITY_NEW_TASK) {
            if (flags != "") flags += " | "
            flags += "FLAG_ACTIVITY_NEW_TASK"
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
            if (flags != "") flags += " | "
            flags += "FLAG_ACTIVITY_CLEAR_TOP"
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_NO_ANIMATION == Intent.FLAG_ACTIVITY_NO_ANIMATION) {
            if (flags != "") flags += " | "
            flags += "FLAG_ACTIVITY_NO_ANIMATION"
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK == Intent.FLAG_ACTIVITY_CLEAR_TASK) {
            if (flags != "") flags += " | "
            flags += "FLAG_ACTIVITY_CLEAR_TASK"
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_TASK_ON_HOME == Intent.FLAG_ACTIVITY_TASK_ON_HOME) {
            if (flags != "") flags += " | "
            flags += "FLAG_ACTIVITY_TASK_ON_HOME"
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP == Intent.FLAG_ACTIVITY_SINGLE_TOP) {
            if (flags != "") flags += " | "
            flags += "FLAG_ACTIVITY_SINGLE_TOP"
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT == Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) {
            if (flags != "") flags += " | "
            flags += "FLAG_ACTIVITY_REORDER_TO_FRONT"
        }
        val action = intent.action
        val intentCategories = intent.categories
        // The category text starts with a newline, so the categories appear on their own line.
        // Null or empty categories leave only that newline.
        var categories = "\n"
        if (intentCategories != null) {
            var separator = ""
            for (category in intentCategories) {
                categories += separator + category
                // The separator is empty only before the first category. For example, DEFAULT and
                // BROWSABLE print as "…DEFAULT, …BROWSABLE".
                if (separator.length == 0) separator = ", "
            }
        }
        return "flags: $flags\naction: $action\ncategories: $categories"
    }

    /**
     * Links to the app's own site carry the app's id (app=...), as the in-app web views load them;
     * other links stay as they are.
     */
    @JvmStatic
    fun addFocusAppQueryParams(uri: Uri, context: Context): Uri {
        // A null host makes the safe call yield null, and null == true is false, so such uris are
        // returned unchanged.
        return if (uri.host?.contains(FocusUriMatcher.WEB_DOMAIN) == true) uri.appendCtfAppQueryParam(TealiumHelper.getAppId(context)) else uri
    }

    @JvmStatic
    fun openArticle(context: Context, teaserEntity: TeaserEntity) {
        // The teaser builds its own intent. Starting it through startActivity turns a null intent
        // or a failed start into the toast.
        startActivity(context, teaserEntity.getIntent(context))
    }

    @JvmStatic
    fun createStartMainIntent(context: Context, appStartType: AppStartType?): Intent {
        // This uses the same task-clearing flags as the deep-link start, so MainActivity becomes
        // the root of a fresh task. The start type is stored as its string form and only when it
        // is non-null.
        val intent = Intent(context, MainActivity::class.java)
        intent.setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .addCategory(Intent.CATEGORY_BROWSABLE)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (appStartType != null) {
            intent.putExtra(AppStartType.Companion.EXTRA_APP_START_TYPE, appStartType.toString())
        }
        return intent
    }

    @JvmStatic
    fun createStartMainWithRessortIntent(context: Context?, ressorts: Ressorts?): Intent {
        // A null context yields an empty Intent with no component rather than null, so callers
        // always get a non-null value.
        if (context == null) {
            Log.e(Utils.getLogTag(IntentUtils::class.java), "Could not create intent. Context is null")
            return Intent()
        }
        // Unlike createStartMainIntent, no categories or task flags are set here. Only the ressort
        // name is passed, and only when ressorts is non-null.
        val intent = Intent(context, MainActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        if (ressorts != null) {
            intent.putExtra(Ressorts.INTENT_EXTRA_RESSORT_NAME, ressorts.ressortName)
        }
        return intent
    }

    @JvmStatic
    fun createSportLiveIntent(context: Context?): Intent {
        // The sport-live, my-news and regional shortcuts differ only in the Ressorts value they
        // pass on.
        return createStartMainWithRessortIntent(context, Ressorts.SPORT_LIVE)
    }

    @JvmStatic
    fun createMyNewsIntent(context: Context?): Intent {
        return createStartMainWithRessortIntent(context, Ressorts.FAVORITES)
    }

    @JvmStatic
    fun createRegioIntent(context: Context?): Intent {
        return createStartMainWithRessortIntent(context, Ressorts.REGIONAL)
    }

    @JvmStatic
    fun createStartMainWithArticleIntent(context: Context, appStartType: AppStartType, articleIntent: Intent): Intent {
        // This mutates the caller's articleIntent, which gets the start type too. The same start
        // type also goes on the main intent.
        articleIntent.putExtra(AppStartType.Companion.EXTRA_APP_START_TYPE, appStartType.toString())
        val startMainIntent = createStartMainIntent(context, appStartType)
        try {
            // The article intent is serialized with URI_INTENT_SCHEME into a String extra of the
            // main intent, so it can be rebuilt later with Intent.parseUri.
            startMainIntent.putExtra(NewsNotificationDelegationActivity.Companion.EXTRA_NOTIFICATION_ARTICLE_INTENT_URI, articleIntent.toUri(Intent.URI_INTENT_SCHEME))
        } catch (e: ArrayIndexOutOfBoundsException) {
            // toUri() can fail on broken extras; the main intent is then returned without the article
        }
        return startMainIntent
    }

    /**
     * uri may be null; that case prevents a crash, but causes a no-intent scenario on the receiver side.
     */
    @JvmStatic
    fun createUriIntent(uri: String?): Intent {
        val urlIntent: Intent
        urlIntent = if (uri != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(""))
        }
        // NEW_TASK lets this intent be started from a non-Activity context, which Android
        // otherwise rejects.
        urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return urlIntent
    }

    @JvmStatic
    @JvmOverloads
    fun forceOpenInBrowser(context: Context, url: String?, addFocusHeaders: Boolean = false) {
        // A null or empty url gives a null intent, which startActivity turns into the toast.
        val intent = if (!TextUtils.isEmpty(url)) createForceBrowserIntent(context, Uri.parse(url), addFocusHeaders) else null
        startActivity(context, intent)
    }

    @JvmStatic
    fun getIntentActionString(clazz: Class<*>, actionName: String): String {
        // For example, class a.b.Foo with "OPEN" gives "a.b.Foo.action.OPEN". getIntentExtraString
        // below builds the same form with ".extra.".
        return clazz.name + ".action." + actionName
    }

    @JvmStatic
    fun getIntentExtraString(clazz: Class<*>, extraName: String): String {
        return clazz.name + ".extra." + extraName
    }

    @JvmStatic
    fun isIntentAvailable(context: Context, intent: Intent): Boolean {
        val packageManager = context.packageManager
        // MATCH_DEFAULT_ONLY limits the query to activities with CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can reach.
        val activityList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return activityList.size > 0
    }

    @JvmStatic
    fun logIntentData(activity: Activity?, intent: Intent) {
        // The !! makes a null activity throw before anything is logged.
        Log.i(Utils.getLogTag(activity!!, "logIntentData"), createLogIntentData(intent))
    }

    @JvmStatic
    fun openInAppIfPossible(context: Context, url: String?) {
        if (url != null) {
            val uri = Uri.parse(url)
            // The match code selects the target. Only article, ressort, sub-ressort and football
            // uris stay in the app.
            val match = FocusUriMatcher.getInstance().match(uri)
            val intent: Intent?
            when (match) {
                // article uris
                FocusUriMatcher.ARTICLE, FocusUriMatcher.ARTICLE_WEB, FocusUriMatcher.ARTICLE_SHORT -> {
                    // Every article variant, whether full, web or short, opens ArticleActivity
                    // with ARTICLE as parent.
                    intent = createArticleIntent(context, Uri.parse(url), ArticleParents.ARTICLE)
                    startActivity(context, intent)
                }
                // ressort overview
                FocusUriMatcher.RESSORT_OVERVIEW -> openRessortOverviewOrRegionalInAppIfPossible(context, url)
                // sub ressort overview
                FocusUriMatcher.SUB_RESSORT_OVERVIEW -> {
                    intent = SubRessortOverviewActivity.createIntent(context, url)
                    IntentUtils.startActivity(context, intent)
                }
                // football live
                FocusUriMatcher.FOOTBALL -> {
                    intent = createFootballIntent(context, Uri.parse(url))
                    IntentUtils.startActivity(context, intent)
                }
                else -> openInChromeCustomTab(context, url, true, false)
            }
        } else {
            // A null url opens the main screen with no start type instead of doing nothing.
            val startMainActivityIntent = createStartMainIntent(context, null)
            startActivity(context, startMainActivityIntent)
        }
    }

    /**
     * Picks the screen from the uri's last path segment. The corona check runs first, so
     * "corona-virus" opens CoronaActivity whatever Ressorts.getByRessortName returns. A regional
     * ressort opens the main screen on REGIONAL, and every other segment opens the sub-ressort
     * overview for the full url.
     */
    private fun openRessortOverviewOrRegionalInAppIfPossible(context: Context, url: String?) {
        if (url != null) {
            val uri = Uri.parse(url)
            val uriRessort = uri.lastPathSegment
            val ressorts: Ressorts = Ressorts.getByRessortName(uriRessort)
            val intent: Intent
            intent = if ("corona-virus" == uriRessort) {
                CoronaActivity.createIntent(context)
            } else if (Ressorts.REGIONAL == ressorts) {
                createStartMainWithRessortIntent(context, Ressorts.REGIONAL)
            } else {
                SubRessortOverviewActivity.createIntent(context, url)
            }
            IntentUtils.startActivity(context, intent)
        } else {
            IntentUtils.startActivity(context, createStartMainIntent(context, null))
        }
    }

    @JvmStatic
    fun openInChromeCustomTab(context: Context?, url: String?, keepSession: Boolean, addFocusHeaders: Boolean, intentFallback: Intent?) {
        if (!TextUtils.isEmpty(url) && context != null) {
            val answerIntent = createNativeAppIntentBeforeApi30(context, Uri.parse(url))
            if (answerIntent != null) {
                startActivity(context, answerIntent)
                return
            }
            val intent: Intent?
            if (CustomTabHelper.canOpenInCustomTab()) {
                intent = createChromeCustomTabIntent(context, url, keepSession, addFocusHeaders)
                // The custom tab is started with the open transition removed and the
                // no-finish-animation extra set.
                startActivity(context, intent, true, true)
            } else if (intentFallback != null) {
                startActivity(context, intentFallback)
            } else {
                forceOpenInBrowser(context, url, addFocusHeaders)
            }
        }
    }

    @JvmStatic
    fun openInChromeCustomTab(context: Context?, url: String?, keepSession: Boolean) {
        // These overloads drop calls with a null context and fill in false for the headers and
        // null for the fallback.
        if (context != null) {
            openInChromeCustomTab(context, url, keepSession, false, null)
        }
    }

    @JvmStatic
    fun openInChromeCustomTab(context: Context?, url: String?, keepSession: Boolean, addFocusHeaders: Boolean) {
        if (context != null) {
            openInChromeCustomTab(context, url, keepSession, addFocusHeaders, null)
        }
    }

    @JvmStatic
    fun openInChromeCustomTab(context: Context?, url: String?, keepSession: Boolean, intentFallback: Intent?) {
        if (context != null) {
            openInChromeCustomTab(context, url, keepSession, false, intentFallback)
        }
    }

    @JvmStatic
    fun startActivityForResult(fragment: Fragment, intent: Intent?, requestCode: Int) {
        try {
            // A null intent throws at the !! inside the try, so it ends in the same log entry and
            // toast as a failed start.
            fragment.startActivityForResult(intent!!, requestCode)
        } catch (e: Exception) {
            Log.e(Utils.getLogTag(IntentUtils::class.java, "startActivityForResult"), "Unable to start activity $intent", e)
            Toast.makeText(fragment.requireContext(), R.string.no_full_browser_available, Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Starts the intent and shows a toast if it is missing or cannot be started.
     *
     * @param context any reference to context
     * @param intent the intent to be started
     */
    @JvmStatic
    fun startActivity(context: Context?, intent: Intent?) {
        // With a null context nothing happens, not even the toast, since a toast needs a context.
        // A null intent or any exception from the start, such as a missing target activity, shows
        // the toast.
        var failed = false
        if (context != null) {
            if (intent != null) {
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Log.e(Utils.getLogTag(IntentUtils::class.java, "startActivity"), "Unable to start activity $intent", e)
                    failed = true
                }
            } else {
                failed = true
            }
            if (failed) {
                Toast.makeText(context, R.string.no_full_browser_available, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Starts the intent of an app start (a deep link of a search engine, the push settings) above
     * the main screen, so back leads into the app.
     */
    @JvmStatic
    fun startActivity(appStartType: AppStartType, intent: Intent, context: Context) {
        // startActivities builds a back stack: index 0 is the bottom and the last intent is on
        // top, so back from the target lands on MainActivity. The main intent already carries the
        // task-clearing flags from createStartMainIntent.
        val mainIntent = createStartMainIntent(context, appStartType)
        if (context !is Activity) {
            // A start from outside an Activity needs NEW_TASK on the first intent of the stack.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivities(arrayOf(mainIntent, intent))
        } catch (e: Exception) {
            Log.e(Utils.getLogTag(IntentUtils::class.java, "startActivity"), "Unable to start activities $intent", e)
            Toast.makeText(context, R.string.no_full_browser_available, Toast.LENGTH_LONG).show()
        }
    }

    @JvmStatic
    fun startActivity(context: Context?, intent: Intent?, removeTransition: Boolean, noFinishAnimation: Boolean) {
        // A null intent is ignored here without a toast, unlike the two-argument overload. The
        // extra is set before the start so the started intent carries it.
        // overridePendingTransition(0, 0) must follow the start to suppress its animation, and it
        // only works with an Activity.
        if (intent != null) {
            if (noFinishAnimation) {
                intent.putExtra("de.obvovan.focus.extra.EXTRA_NO_FINISH_ANIMATION", true)
            }
            startActivity(context, intent)
            if (context is Activity && removeTransition) {
                context.overridePendingTransition(0, 0)
            }
        }
    }

    @JvmStatic
    fun startPendingIntent(pendingIntent: PendingIntent) {
        try {
            // The intent is sent without extra data. A cancelled PendingIntent is only logged; no
            // toast is shown.
            pendingIntent.send()
        } catch (e: PendingIntent.CanceledException) {
            Log.e(Utils.getLogTag(IntentUtils::class.java, "startPendingIntent"), "Could not start pending intent", e)
        }
    }

    /**
     * @param context - any reference to a context
     * @param uri - the uri for the uri-intent
     */
    @JvmStatic
    fun startUriIntent(context: Context, uri: String?) {
        // createUriIntent never returns null, so a null uri still starts a view intent. If nothing
        // takes it, startActivity logs the failure and shows the toast.
        startActivity(context, createUriIntent(uri))
    }

    @JvmStatic
    fun createChromeCustomTabIntent(context: Context?, url: String?, keepSession: Boolean, addFocusHeaders: Boolean): Intent? {
        // A null url becomes a null uri, so the overload below returns null.
        return createChromeCustomTabIntent(context, if (url != null) Uri.parse(url) else null, keepSession, addFocusHeaders)
    }

    @JvmStatic
    fun createChromeCustomTabIntent(context: Context?, uri: Uri?, keepSession: Boolean, addFocusHeaders: Boolean): Intent? {
        if (context != null && uri != null) {
            // Same order as openInChromeCustomTab, minus the caller's fallback: a non-browser app,
            // then a custom tab, then the forced browser. The result is null only when context or
            // uri is null.
            val answerIntent = createNativeAppIntentBeforeApi30(context, uri)
            if (answerIntent != null) return answerIntent
            return if (CustomTabHelper.canOpenInCustomTab()) CustomTabHelper.getInstance().createIntent(context, uri, keepSession, addFocusHeaders) else {
                createForceBrowserIntent(context, uri, addFocusHeaders)
            }
        }
        return null
    }

    private fun createOpenInNativeAppIntent(context: Context?, uri: Uri?, packageName: String?): Intent? {
        // A package name that StringUtils.isFilled rejects, or a null context or uri, gives null.
        // The caller filters those out.
        return if (context != null && uri != null && StringUtils.isFilled(packageName)) {
            Intent(Intent.ACTION_VIEW, uri)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .setPackage(packageName)
        } else null
    }

    private fun List<ResolveInfo>.extractPackageNames(): MutableSet<String> {
        // Collecting into a set makes an app with several matching activities count once.
        val res = map { it.activityInfo.packageName }
        return res.toMutableSet()
    }

    /**
     * The first path segment picks the SportLiveType and the second picks the screen. For example,
     * segments [x, table] open page 1 of x's main activity. A uri with fewer than two segments
     * returns an empty Intent with no component.
     */
    @JvmStatic
    fun createFootballIntent(context: Context, uri: Uri): Intent {
        var intent = Intent()
        val segments = uri.pathSegments
        if (segments != null && segments.size > 0) {
            val segmentPath = segments[0]
            val sportLiveType = getSportLiveTypeFromPathSegment(segmentPath)
            if (segments.size > 1) {
                val viewPart: String = segments[1]
                if ("formation" == viewPart) {
                    // Formation and live-ticker uris carry an id query parameter; without it the
                    // competition's first page opens. For example, segments [x, formation] with
                    // ?id=7 open the formation screen for match 7.
                    val matchId = uri.getQueryParameter("id")
                    intent = if (matchId != null) createFootballFormationIntent(context, sportLiveType, matchId)
                    else createFootballViewPagerIntent(context, sportLiveType, viewPart)
                } else if ("live-ticker" == viewPart) {
                    // Without an id, "live-ticker" goes to the pager, where it is an unknown
                    // segment and opens page 0.
                    val matchId = uri.getQueryParameter("id")
                    intent = if (matchId != null) createLiveTickerIntent(context, sportLiveType, matchId)
                    else createFootballViewPagerIntent(context, sportLiveType, viewPart)
                } else {
                    intent = createFootballViewPagerIntent(context, sportLiveType, viewPart)
                }
            }
        }
        return intent
    }

    private fun createFootballViewPagerIntent(context: Context, sportLiveType: SportLiveType?, viewPart: String): Intent {

        var intent: Intent
        // A null or unmapped type gives an empty class name. Class.forName then throws
        // ClassNotFoundException, and the result is an empty Intent without the page extra.
        val activityClassName = getMainActivityClassNameFromSportTypePathSegment(sportLiveType)
        val position = getFootballViewPagerPositionFromPathSegment(viewPart)
        val intentExtras = Bundle()
        intentExtras.putInt(BaseFragmentPagerActivity.EXTRA_VIEW_PAGER_ACTIVITY_INITIAL_PAGE_INDEX, position)
        try {
            intent = Intent(context, Class.forName(activityClassName))
            intent.action = Intent.ACTION_VIEW
            intent.putExtras(intentExtras)
        } catch (e: ClassNotFoundException) {
            Log.e(Utils.getLogTag(IntentUtils::class.java), "Could not find appropriate Class.", e)
            intent = Intent()
        }
        return intent
    }

    @JvmStatic
    fun createLiveTickerIntent(context: Context, type: SportLiveType?, eventId: String): Intent {
        // For an unmapped or null type, the result is an Intent with no component or data that
        // carries only ACTION_VIEW and the event id.
        val liveTickerClass = getLiveTickerClassNameFromSportLiveTypePathSegment(type)
        val intentExtras = Bundle()
        intentExtras.putString(BaseFootballTickerActivity.INTENT_EXTRA_EVENT_ID, eventId)
        val intent = if (liveTickerClass != null) Intent(context, liveTickerClass) else Intent()
        intent.action = Intent.ACTION_VIEW
        intent.putExtras(intentExtras)
        return intent
    }

    private fun createFootballFormationIntent(context: Context, sportLiveType: SportLiveType?, matchId: String?): Intent {
        val formationIntent = Intent(context, FootballFormationActivity::class.java)
        formationIntent.action = Intent.ACTION_VIEW
        formationIntent.putExtra(FootballFormationActivity.EXTRA_MATCH_ID, matchId)
        // The type goes in as is and may be null when the path segment was not recognized.
        formationIntent.putExtra(FootballFormationActivity.EXTRA_SPORT_LIVE_TYPE, sportLiveType)
        return formationIntent
    }

    @JvmStatic
    fun getSportLiveTypeFromPathSegment(segment: String?): SportLiveType? {
        return if (segment != null) {
            // Locale.ROOT keeps the uppercasing the same on every device locale, so a segment like
            // "bundesliga" does not change letters under, for example, a Turkish locale.
            val uppercaseType = segment.uppercase(Locale.ROOT)
            SportLiveType.Companion.getByString(uppercaseType)
        } else null
    }

    @JvmStatic
    fun getMainActivityClassNameFromSportTypePathSegment(sportLiveType: SportLiveType?): String {
        // Returns "" for null and for every type that has no case below; the else branch accepts
        // the remaining enum values.
        var activityClassName = ""
        if (sportLiveType != null) {
            when (sportLiveType) {
                SportLiveType.BUNDESLIGA -> activityClassName = BundesligaMainActivity::class.java.name
                SportLiveType.BUNDESLIGA2 -> activityClassName = Bundesliga2MainActivity::class.java.name
                SportLiveType.DFB_POKAL -> activityClassName = DfbPokalMainActivity::class.java.name
                SportLiveType.PREMIER_LEAGUE -> activityClassName = PremierLeagueMainActivity::class.java.name
                SportLiveType.CHAMPIONS_LEAGUE -> activityClassName = ChampionsLeagueMainActivity::class.java.name
                SportLiveType.EUROPA_LEAGUE -> activityClassName = EuropaLeagueMainActivity::class.java.name
                SportLiveType.PRIMERA_DIVISION -> activityClassName = PrimeraDivisionMainActivity::class.java.name
                else -> {}
            }
        }
        return activityClassName
    }

    @JvmStatic
    fun getLiveTickerClassNameFromSportLiveTypePathSegment(sportLiveType: SportLiveType?): Class<out BaseFootballTickerActivity?>? {
        // Uses the same mapping as the main-activity lookup, but returns ticker classes, and null
        // instead of "".
        var liveTickerClass: Class<out BaseFootballTickerActivity?>? = null
        if (sportLiveType != null) {
            when (sportLiveType) {
                SportLiveType.BUNDESLIGA -> liveTickerClass = BundesligaTickerActivity::class.java
                SportLiveType.BUNDESLIGA2 -> liveTickerClass = Bundesliga2TickerActivity::class.java
                SportLiveType.DFB_POKAL -> liveTickerClass = DfbPokalTickerActivity::class.java
                SportLiveType.PREMIER_LEAGUE -> liveTickerClass = PremierLeagueTickerActivity::class.java
                SportLiveType.CHAMPIONS_LEAGUE -> liveTickerClass = ChampionsLeagueTickerActivity::class.java
                SportLiveType.EUROPA_LEAGUE -> liveTickerClass = EuropaLeagueTickerActivity::class.java
                SportLiveType.PRIMERA_DIVISION -> liveTickerClass = PrimeraDivisionTickerActivity::class.java
                else -> {}
            }
        }
        return liveTickerClass
    }

    @JvmStatic
    fun getFootballViewPagerPositionFromPathSegment(sportViewPathSegment: String): Int {
        // unknown segments fall back to the first page
        var position = 0
        // Matching is case-insensitive, so "Table" gives 1. "results" and any unknown segment both
        // give page 0, and "scorer" gives 3.
        when (sportViewPathSegment.lowercase(Locale.getDefault())) {
            "results" -> position = 0
            "table" -> position = 1
            "rounds" -> position = 2
            "scorer" -> position = 3
        }
        return position
    }
}
