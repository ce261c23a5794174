package de.obvovan.focus

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.widget.Toast
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.advertising.DfpBaseFolFragment
import de.obvovan.focus.advertising.interstitial.InterstitialLogicHandler
import de.obvovan.focus.advertising.interstitial.InvokeInterstitialAdBusEvent
import de.obvovan.focus.article.ArticleActivity
import de.obvovan.focus.data.repo.RatingRepository
import de.obvovan.focus.event_bus.EventBus
import de.obvovan.focus.databinding.FragmentBottomNavigationBinding
import de.obvovan.focus.domain.manager.PermissionStateManager
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.livevideo.LiveVideoActivity
import de.obvovan.focus.my_news.MyNewsPagerFragment
import de.obvovan.focus.overview.OverviewPagerFragment
import de.obvovan.focus.push.PushNotificationManager
import de.obvovan.focus.push.news.notification.NewsNotificationDelegationActivity
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.resource.sidebar.SidebarItem
import de.obvovan.focus.settings.main.SettingsActivity
import de.obvovan.focus.tracking.AppStartType
import de.obvovan.focus.ui.activity.NewsPushActivity
import de.obvovan.focus.ui.screen.news_push.NewsPushBottomSheetFragment
import de.obvovan.focus.utils.AppReviewRequestPoint
import de.obvovan.focus.utils.requestReviewFlow
import de.obvovan.focus.video.article.VideoArticleActivity
import de.obvovan.focus.web_view.showMissingWebViewDialogIfNeeded
import javax.inject.Inject

/**
 * The launcher: opens on the home overview, with the bottom navigation below the tab the
 * MainNavHostFragment shows, and the navigation drawer with the action bar's search and info
 * (BaseNavDrawerActivity) plus the settings in its options menu. It is singleTop, so the intents
 * its callers send to a running instance arrive in onNewIntent and are handled like a start's: a
 * notification's article, the section (ressort or sidebar item) to show, and the app-start type (a
 * failed deep link, the news push settings).
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), AppReviewRequestPoint {

    @Inject
    lateinit var pushNotificationManager: PushNotificationManager

    @Inject
    lateinit var permissionStateManager: PermissionStateManager

    @Inject
    lateinit var ratingRepository: RatingRepository

    @Inject
    lateinit var sharedPrefsManager: SharedPrefsManager

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    /**
     * The fragment that holds the tab the bottom navigation has selected.
     */
    val mainNavHostFragment: MainNavHostFragment?
        get() = supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as? MainNavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableHamburgerAndDisableUpNavigation()
        val bottomNavigation = FragmentBottomNavigationBinding.bind(ActivityCompat.requireViewById<View>(this, R.id.bottom_navigation)).bottomNavigationView
        bottomNavigation.inflateMenu(R.menu.main_bottom_navigation)
        bottomNavigation.setOnItemSelectedListener { item ->
            if (item.itemId == R.id.bottom_navigation_home) mainNavHostFragment?.showHome()
            true
        }
        bottomNavigation.setOnItemReselectedListener {
            val host = mainNavHostFragment
            // From My News the home item leads back to the overview; on the overview it scrolls up.
            if (host?.currentVisibleFragment is OverviewPagerFragment) host.overviewPagerFragment?.scrollToTop() else host?.showHome()
        }

        pushNotificationManager.init()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_nav_host_fragment, MainNavHostFragment())
                .commitNow()
            handleIntent(intent)
            showNewsPushOnboardingOnce()
            showMissingWebViewDialogIfNeeded(this)
            InterstitialLogicHandler.countSession()
            if (InterstitialLogicHandler.shouldShowInterstitial(true)) publishInterstitialOnFirstAdScreen()
        }
    }

    /**
     * The app start's interstitial is asked for once the first ad screen is resumed: the home feed
     * arrives after this activity is created, and the event bus keeps no event for later collectors.
     */
    private fun publishInterstitialOnFirstAdScreen() {
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f is DfpBaseFolFragment) {
                    supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    EventBus.publish(InvokeInterstitialAdBusEvent())
                }
            }
        }, true)
    }

    override fun getLayoutResId() = R.layout.activity_main

    /**
     * My News brings its own menu (filter, info) in place of the search, as MyNewsActivity has it.
     */
    override fun getMenuResId() = if (mainNavHostFragment?.currentVisibleFragment is MyNewsPagerFragment) 0 else super.getMenuResId()

    override fun getActionBarTitle(): CharSequence = getString(R.string.app_name)

    /**
     * The launcher has nothing to go up to: the home item opens the drawer.
     */
    override fun navigateUp() = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menu.add(Menu.NONE, R.id.menu_item_settings, Menu.NONE, R.string.prefs_settings_title)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_item_settings) return super.onOptionsItemSelected(item)
        startActivity(Intent(this, SettingsActivity::class.java))
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * The first start offers the news push topics in their bottom sheet, once.
     */
    private fun showNewsPushOnboardingOnce() {
        if (!sharedPrefsManager.hasShownPushSettingsScreenOnce) {
            sharedPrefsManager.hasShownPushSettingsScreenOnce = true
            NewsPushBottomSheetFragment.launchNewsPushBottomSheet(this, onboardingMode = true)
        }
    }

    private fun handleIntent(intent: Intent) {
        // A notification's article opens above the overview, so back leads to it. Any app can send
        // this extra to the launcher, so only the app's own article screens are started.
        intent.getStringExtra(NewsNotificationDelegationActivity.EXTRA_NOTIFICATION_ARTICLE_INTENT_URI)?.let { uri ->
            try {
                val articleIntent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
                if (articleIntent.resolveActivity(packageManager) in ARTICLE_SCREENS.map { ComponentName(this, it) }) startActivity(articleIntent)
            } catch (e: Exception) {
                Log.e(TAG, "Could not open the notification's article", e)
            }
        }

        when (AppStartType.getByString(intent.getStringExtra(AppStartType.EXTRA_APP_START_TYPE))) {
            AppStartType.DEEP_LINKING_ERROR -> Toast.makeText(this, R.string.deep_linking_error, Toast.LENGTH_LONG).show()
            AppStartType.NEWS_PUSH_SETTINGS -> startActivity(Intent(this, NewsPushActivity::class.java))
            else -> Unit
        }

        val ressort = intent.getStringExtra(Ressorts.INTENT_EXTRA_RESSORT_NAME)?.let { Ressorts.getByRessortName(it) }
            ?: intent.getStringExtra(EXTRA_SIDEBAR_ITEM)?.let { SidebarItem.getByName(it) }
                ?.let { item -> Ressorts.entries.firstOrNull { it.sidebarItem == item } }
        if (ressort != null) {
            showRessort(ressort)
        }
    }

    /**
     * A section opens as its tab of the home overview, the favorites as My News; anything else
     * shows the home page.
     */
    private fun showRessort(ressort: Ressorts) {
        val host = mainNavHostFragment ?: return
        if (ressort == Ressorts.FAVORITES) {
            host.showMyNews()
            return
        }
        host.showHome()
        host.overviewPagerFragment?.selectSection(if (ressort.isRealRessort) ressort.ressortName else null)
    }

    /**
     * Feed widgets open articles through here; back from the article the app may ask for a review.
     */
    override fun startActivityToTriggerAppReviewFlow(intent: Intent) {
        try {
            @Suppress("DEPRECATION")
            startActivityForResult(intent, REQUEST_CODE_ARTICLE)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "No screen opens $intent", e)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ARTICLE && ratingRepository.shouldShowAppRatingDialog()) {
            requestReviewFlow()
        }
    }

    companion object {
        private const val TAG = "MainActivity"
        private const val REQUEST_CODE_ARTICLE = 1000
        const val INTENT_EXTRA_UP_NAVIGATION = "de.obvovan.focus.extra.UP_NAVIGATION"
        const val EXTRA_SIDEBAR_ITEM = "de.obvovan.focus.extra.SIDEBAR_ITEM"

        /**
         * The screens that the article intents of the news notifications and the feed widgets
         * (TeaserIntent, LiveVideoTeaserEntity) open.
         */
        private val ARTICLE_SCREENS = listOf(ArticleActivity::class.java, VideoArticleActivity::class.java, LiveVideoActivity::class.java)
    }
}
