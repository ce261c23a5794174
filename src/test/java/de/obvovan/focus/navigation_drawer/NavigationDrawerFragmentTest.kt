/*
 * Covers the navigation drawer from three starting points. It opens sections, My News, search and
 * settings, and keeps a dragged section's new place. The HomeFeedServer rule serves a front page
 * with a Politik section, an empty Politik page and a search result for "wahl". Every built
 * activity controller is kept in screens so the @After method can take it through pause, stop and
 * destroy. drawerList lays out the drawer's ListView at a fixed size so its rows exist. sections
 * and tap find rows by text, and tap idles the main looper after the click. Intents started by
 * taps are read back from the application's shadow.
 */
package de.obvovan.focus.navigation_drawer

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.RingtoneManager
import android.provider.Settings
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.HomeScreen
import de.obvovan.focus.MainActivity
import de.obvovan.focus.R
import de.obvovan.focus.article.viewsOf
import de.obvovan.focus.integration.channel.ChannelActivity
import de.obvovan.focus.my_news.MyNewsActivity
import de.obvovan.focus.preferences.FolNotificationRingtonePreference
import de.obvovan.focus.preferences.SettingsActivity
import de.obvovan.focus.overview.HomeFeedServer
import de.obvovan.focus.overview.launcherIntent
import de.obvovan.focus.overview.teaserJson
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.settings.NotificationChannelPreference
import de.obvovan.focus.sport_live.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class NavigationDrawerFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Each controller a test builds is added here, and closeScreens tears them all down.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    private val folder = TemporaryFolder()

    /**
     * The folder is the outer rule, so it exists before HomeFeedServer writes the feed files into
     * it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(
        HomeFeedServer(
            folder, mapOf(
                "index.json" to """{"ressortSections": [{"title": "Politik", "url": "/politik/", "items": [${teaserJson("3", "Ressort-Teaser")}]}]}""",
                "politik/index.json" to "{}",
                "suche/?q=wahl&cst=1" to """{"items": [${teaserJson("11", "Wahl in Berlin")}]}""",
            )
        )
    )

    /** A screen with the drawer: the channel the drawer itself opens. */
    private fun openDrawerScreen(): Activity = Robolectric.buildActivity(
        ChannelActivity::class.java,
        Intent(app, ChannelActivity::class.java).putExtra(Ressorts.INTENT_EXTRA_RESSORT_NAME, Ressorts.ECONA.ressortName),
    ).setup().visible().also { screens.add(it) }.get()

    /** The drawer listens to the app's shared configuration while it is shown. */
    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    /**
     * A ListView creates only the rows that fit, so a 5000 px tall layout pass makes room for
     * every drawer row, including the footer.
     */
    private fun drawerList(activity: Activity): ListView {
        val fragment = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.left_drawer) as NavigationDrawerFragment
        val list = fragment.listView
        list.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 960, 5000)
        return list
    }

    /**
     * Keeps item rows and drops the first and last adapter positions; the last one holds the
     * footer. Example: with 8 entries only positions 1 to 6 are kept.
     */
    private fun sections(list: ListView): List<String> =
        (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<NavigationDrawerItemView>()
            .filter { list.getPositionForView(it) in 1..list.adapter.count - 2 }.map { it.text.toString() }

    /**
     * first throws NoSuchElementException if no row shows the name, which fails the test.
     */
    private fun tap(list: ListView, name: String) {
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { (it as? NavigationDrawerItemView)?.text?.toString() == name }
        val position = list.getPositionForView(row)
        // performItemClick calls the list's item click listener with the row, its position and its
        // id, as a real tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun drawerListsTheSectionsAndATapOpensTheSectionMyNewsOrTheSettings() {
        val activity = openDrawerScreen()
        val list = drawerList(activity)
        assertEquals(listOf("Home", "Meine News", "Politik"), sections(list).take(3))

        tap(list, "Politik")
        val section = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, section.component?.className)
        // The section is expected to be passed to MainActivity by its upper-case name.
        assertEquals("POLITIK", section.getStringExtra(MainActivity.EXTRA_SIDEBAR_ITEM))
        // The channel is left for the section.
        assertTrue(activity.isFinishing)

        // A new screen is needed because the first one finished when it opened the section.
        val next = openDrawerScreen()
        tap(drawerList(next), "Meine News")
        assertEquals(MyNewsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // The footer is the last laid-out child, and its second child is the settings entry.
        val footerSettings = (drawerList(next).getChildAt(drawerList(next).childCount - 1) as NavigationDrawerFooterView).getChildAt(1)
        footerSettings.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aSectionDraggedToAnotherPlaceKeepsItThereInTheNextDrawer() {
        val list = drawerList(openDrawerScreen())
        val politik = (0 until list.childCount).map { list.getChildAt(it) }.first { (it as? NavigationDrawerItemView)?.text?.toString() == "Politik" }
        val home = (0 until list.childCount).map { list.getChildAt(it) }.first { (it as? NavigationDrawerItemView)?.text?.toString() == "Home" }
        val position = list.getPositionForView(politik)
        // Long press on Politik, released over Home.
        list.onItemLongClickListener.onItemLongClick(list, politik, position, list.getItemIdAtPosition(position))
        val time = SystemClock.uptimeMillis()
        // The drag ends with an ACTION_UP 10 px inside Home's left edge at its vertical middle.
        // For example, a row with top 200 and height 120 gives y = 260.
        list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, home.left + 10f, home.top + home.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()

        // A new drawer is expected to load the stored order, with Politik moved ahead of Home.
        assertEquals(listOf("Politik", "Home", "Meine News"), sections(drawerList(openDrawerScreen())).take(3))
    }

    @Test
    fun fromTheLauncherTheUserReachesTheDrawerASectionMyNewsTheSearchAndBothSettings() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().visible().also { screens.add(it) }
        val main = controller.get()
        // The Politik tab appears only once the served front page has loaded.
        waitUntil { "Politik" in HomeScreen.tabs(main) }
        // The hamburger button has no id here, so it is found by its content description.
        val hamburger = ArrayList<View>().also { main.window.decorView.findViewsWithText(it, main.getString(R.string.hamburger_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        hamburger.single().performClick()
        // The drawer slides in as the screen is drawn.
        waitUntil { main.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); main.isDrawerOpen }

        tap(drawerList(main), "Politik")
        // The section's intent is handed back to the same MainActivity as a new intent, as the
        // launcher-started screen would receive it.
        controller.newIntent(shadowOf(app).nextStartedActivity)
        // The test expects the new intent to switch the tab rather than open a second screen.
        waitUntil { HomeScreen.selectedTab(main) == "Politik" }
        tap(drawerList(main), "Meine News")
        assertEquals(MyNewsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // The drawer's settings footer: the settings with the push section where push is available.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        (drawerList(main).getChildAt(drawerList(main).childCount - 1) as NavigationDrawerFooterView).getChildAt(1).performClick()
        // The footer's intent is used to build the settings screen, so its extras reach it.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { screens.add(it) }.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The index of the one list entry that holds the ringtone preference; single() fails if
        // there is none or more than one.
        val sound = (0 until settings.listView.count).single { settings.listView.getItemAtPosition(it) is FolNotificationRingtonePreference }
        // The listener gets no view and id 0, and only the position is used to pick the
        // preference.
        settings.listView.performItemClick(null, sound, 0)
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, shadowOf(app).nextStartedActivity.action)

        main.findViewById<View>(R.id.menu_search)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // submit is true, so the query is sent as a search.
        viewsOf<SearchView>(main.window.decorView).single().setQuery("wahl", true)
        waitUntil { "Wahl in Berlin" in HomeScreen.teasers(main) }

        // The options menu's settings: the settings of the app's own generation.
        viewsOf<Toolbar>(main.window.decorView).first { it.menu.findItem(R.id.menu_item_settings) != null }.menu.performIdentifierAction(R.id.menu_item_settings, 0)
        // This is the settings activity from the settings.main package, a different class from the
        // one the footer opens.
        val newSettings = Robolectric.buildActivity(de.obvovan.focus.settings.main.SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { screens.add(it) }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = newSettings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
        // The sport widget switch is expected to be on by default.
        assertTrue(screen.findPreference<SwitchPreference>("pref_key_sport_widget_enabled")!!.isChecked)
        screen.findPreference<NotificationChannelPreference>(app.getString(R.string.prefs_push_notifications_key))!!.performClick()
        // The push entry is expected to open the system's notification settings for the app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }
}
