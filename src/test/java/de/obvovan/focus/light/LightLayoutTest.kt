/*
 * Drives a light teaser card and the light layout's info dialog inside a bare AppCompatActivity
 * that hosts an Overview fragment. showInfo makes that fragment the dialog's target, shows the
 * dialog and runs the main looper so its view exists. Each tap in the dialog is followed by
 * fadeOut, which moves the paused looper's clock forward. After that the test expects the dialog
 * fragment to be gone, the overview's flag or the preference to be updated, and a toast to be
 * shown.
 */
package de.obvovan.focus.light

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import de.obvovan.focus.R
import de.obvovan.focus.article.ArticleActivity
import de.obvovan.focus.teaser.model.TeaserElementFactory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The light layout's screens: a light teaser card shows its teaser and a tap opens its
 * article; the light layout's info offers the full version to the screen that showed it, and
 * "don't show again" turns the info off for good.
 */
@RunWith(RobolectricTestRunner::class)
class LightLayoutTest {

    /**
     * Stands in for the screen that showed the info. It only records whether the info asked for
     * the full layout.
     */
    class Overview : Fragment(), LightLayoutInfoFragment.OnForceFullLayoutListener {
        var fullLayoutForced = false
        override fun onForceFullLayout() {
            fullLayoutForced = true
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so the fragment below can be
     * committed at once.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val overview = Overview().also {
        // commitNow attaches the fragment right away, so it is already in the manager when
        // showInfo names it as the dialog's target.
        activity.supportFragmentManager.beginTransaction().add(it, "overview").commitNow()
    }

    private fun showInfo(): LightLayoutInfoFragment =
        LightLayoutInfoFragment().also {
            // The test expects the force-full callback to reach the overview through this target
            // fragment.
            it.setTargetFragment(overview, 0)
            it.show(activity.supportFragmentManager, LightLayoutInfoFragment.FRAGMENT_TAG)
            // show() only schedules a transaction; idling the main looper runs it, so
            // requireView() below finds the dialog's view.
            shadowOf(Looper.getMainLooper()).idle()
        }

    /**
     * Runs the posts that fall within the next two seconds of the paused looper's clock, which
     * covers the dialog's delayed close.
     */
    private fun fadeOut() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun lightTeaserOpensItsArticleAndTheInfoOffersTheFullLayoutOrStaysOff() {
        val teaser = TeaserElementFactory.create(
            JSONObject("""{"type": "articleteaser", "id": 7, "url": "https://www.newsportal.example/a/7.html", "overhead": "Thema", "headline": "Leichte Schlagzeile"}"""),
            "https://www.newsportal.example/", "top", 0,
        )
        // The card is created from one Item and then handed a second Item built from the same
        // teaser, as a recycler binding would.
        val card = LightTeaserView.Item(teaser).createView(activity).apply { handle(LightTeaserView.Item(teaser)) }
        assertEquals("Leichte Schlagzeile", card.findViewById<TextView>(R.id.headline)!!.text.toString())
        assertEquals("Thema", card.findViewById<TextView>(R.id.overhead)!!.text.toString())
        card.performClick()
        // Robolectric records the intent of the click's startActivity, and the next two asserts
        // read it.
        val article = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, article.component!!.className)
        assertEquals("https://www.newsportal.example/a/7.html", article.getStringExtra("de.obvovan.focus.extra.URL_ARTICLE"))

        val info = showInfo()
        info.requireView().findViewById<TextView>(R.id.layout_info_light_show_full_version)!!.performClick()
        fadeOut()
        // True only if the tap reached the overview through the target set in showInfo.
        assertTrue(overview.fullLayoutForced)
        assertNull(activity.supportFragmentManager.findFragmentByTag(LightLayoutInfoFragment.FRAGMENT_TAG))

        // A fresh dialog is needed because the first one was removed after its fade-out.
        showInfo().requireView().findViewById<TextView>(R.id.layout_info_light_discard_dialog)!!.performClick()
        fadeOut()
        assertEquals(activity.getString(R.string.layout_info_light_discard_dialog_toast_message), ShadowToast.getTextOfLatestToast())
        // The default here is true, so reading false proves that the tap stored false.
        assertFalse(
            PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.prefs_light_layout_info_dialog_enabled_key), true),
        )
        assertNull(activity.supportFragmentManager.findFragmentByTag(LightLayoutInfoFragment.FRAGMENT_TAG))
    }
}
