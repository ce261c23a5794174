package de.obvovan.focus.navigation_drawer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.MainActivity
import de.obvovan.focus.R
import de.obvovan.focus.integration.channel.ChannelActivity
import de.obvovan.focus.my_news.MyNewsActivity
import de.obvovan.focus.preferences.SettingsActivity
import de.obvovan.focus.resource.Ressorts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class NavigationDrawerFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    private val screens = mutableListOf<ActivityController<ChannelActivity>>()

    /** A screen with the drawer: the channel the drawer itself opens. */
    private fun openDrawerScreen(): Activity = Robolectric.buildActivity(
        ChannelActivity::class.java,
        Intent(app, ChannelActivity::class.java).putExtra(Ressorts.INTENT_EXTRA_RESSORT_NAME, Ressorts.ECONA.ressortName),
    ).setup().visible().also { screens.add(it) }.get()

    /** The drawer listens to the app's shared configuration while it is shown. */
    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    private fun drawerList(activity: Activity): ListView {
        val fragment = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.left_drawer) as NavigationDrawerFragment
        val list = fragment.listView
        list.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 960, 5000)
        return list
    }

    private fun sections(list: ListView): List<String> =
        (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<NavigationDrawerItemView>()
            .filter { list.getPositionForView(it) in 1..list.adapter.count - 2 }.map { it.text.toString() }

    private fun tap(list: ListView, name: String) {
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { (it as? NavigationDrawerItemView)?.text?.toString() == name }
        val position = list.getPositionForView(row)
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
        assertEquals("POLITIK", section.getStringExtra(MainActivity.EXTRA_SIDEBAR_ITEM))
        // The channel is left for the section.
        assertTrue(activity.isFinishing)

        val next = openDrawerScreen()
        tap(drawerList(next), "Meine News")
        assertEquals(MyNewsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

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
        list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, home.left + 10f, home.top + home.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Politik", "Home", "Meine News"), sections(drawerList(openDrawerScreen())).take(3))
    }
}
