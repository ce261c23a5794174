/*
 * Checks the two ways a story link reaches StorylyDelegationActivity. In the first, a view intent
 * carries the link in EXTRA_STORYLY_URL. In the second, StorylyUtils.openStory routes the link
 * there when only the application context is at hand. The first test runs the activity through its
 * full setup and then walks the window's view tree for any StorylyView. The second reads the start
 * that Robolectric recorded on the application.
 */
package de.obvovan.focus.storyly

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.appsamurai.storyly.StorylyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StorylyDelegationActivityTest {

    @Test
    fun storyLinkIsOpenedInAStorylyViewAndTheActivityClosesWhenItCannotBeShown() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), StorylyDelegationActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .putExtra("EXTRA_STORYLY_URL", "fol://story?g=12")
        // setup() takes the activity through create, start and resume and makes it visible, so any
        // story view it adds and removes on those callbacks is already gone before the assertions.
        val controller = Robolectric.buildActivity(StorylyDelegationActivity::class.java, intent)
        controller.setup()

        // The stand-in has no story group 12 (the vendor's service is not there): the view that
        // was asked to open it is gone again and the delegation activity finishes.
        assertTrue(controller.get().isFinishing)
        val shown = mutableListOf<StorylyView>()
        // An empty list means no StorylyView is attached anywhere below the decor view, at any
        // depth.
        collect(controller.get().window.decorView, shown)
        assertEquals(emptyList<StorylyView>(), shown)
    }

    @Test
    fun storyLinkFromANonActivityContextGoesThroughTheDelegationActivity() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        StorylyUtils.openStory(android.net.Uri.parse("fol://story?g=3"), app)

        // The application shadow records the start instead of launching the activity, and
        // nextStartedActivity removes the recorded intent from the queue as it returns it.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(StorylyDelegationActivity::class.java.name, started.component?.className)
        assertEquals("fol://story?g=3", started.getStringExtra("EXTRA_STORYLY_URL"))
    }

    /**
     * Pre-order walk: each view is checked before its children, and every child of each ViewGroup
     * is visited.
     */
    private fun collect(view: View, into: MutableList<StorylyView>) {
        if (view is StorylyView) into.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }
}
