/*
 * Launches the image gallery activity under Robolectric and reads what it shows. A gallery teaser
 * parsed from JSON by Gson goes into the launch intent. The activity shows the current image's
 * subtext and credit, and it titles its action bar with position over count. The image URLs point
 * at a local address, so only the texts, title, credit visibility and zoom are checked, not the
 * pictures.
 */
package de.obvovan.focus.image.gallery

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import com.google.gson.JsonElement
import de.obvovan.focus.R
import de.obvovan.focus.image.ImageElement
import de.obvovan.focus.image.gallery.zoom.ZoomableViewPager
import de.obvovan.focus.teaser.model.GalleryTeaserEntity
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class GalleryActivityTest {

    @Before
    fun installTheImageLoaderProvider() {
        // Robolectric creates no content provider of the manifest by itself.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "de.obvovan.focus.com.squareup.picasso")
    }

    @Test
    fun aGalleryShowsItsImagesOneByOneWithTheirTextsAndTheImageCount() {
        // Two images, only the first with a credit, so the test sees the credit line filled for
        // the first image and hidden for the second.
        val gallery = Gson().fromJson(
            """{"type":"gallery","headline":"Bilder","images":[
                {"url":"http://127.0.0.1:1/a.jpg","subtext":"Der Hafen","credit":"dpa"},
                {"url":"http://127.0.0.1:1/b.jpg","subtext":"Die Stadt"}]}""",
            GalleryTeaserEntity::class.java,
        )
        // The teaser travels as an intent extra under the key the activity is expected to read.
        val intent = Intent(ApplicationProvider.getApplicationContext(), GalleryActivity::class.java)
            .putExtra("de.obvovan.focus.extra.DATA_GALLERY_TEASER", gallery)

        ActivityScenario.launch<GalleryActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals("1/2", activity.supportActionBar!!.title)
                assertEquals("Der Hafen", activity.requireViewById<TextView>(R.id.galleryImageText).text.toString())
                // The credit is shown with a Foto: prefix before the credit text.
                assertEquals("Foto: dpa", activity.requireViewById<TextView>(R.id.galleryImageCredit).text.toString())

                // A double tap on the image zooms it in.
                val pager = activity.requireViewById<ZoomableViewPager>(R.id.gallery_pager)
                // Each event is a touch at the pager's centre, with the given time used as both
                // down time and event time.
                fun touch(action: Int, time: Long) = pager.dispatchTouchEvent(MotionEvent.obtain(time, time, action, pager.width / 2f, pager.height / 2f, 0))
                // Two taps 100 ms apart, each 10 ms long, make the double tap.
                touch(MotionEvent.ACTION_DOWN, 0); touch(MotionEvent.ACTION_UP, 10); touch(MotionEvent.ACTION_DOWN, 100); touch(MotionEvent.ACTION_UP, 110)
                // The shown page's view is scaled to 2 while its neighbouring page stays at 1, in
                // the order the fragment manager lists the page fragments.
                assertEquals(listOf(2f, 1f), activity.supportFragmentManager.fragments.filterIsInstance<GalleryPageFragment>().map { it.requireView().scaleX })

                // The page change is only reflected in the title and texts after the main looper
                // has run its queued work, hence the idle call.
                pager.currentItem = 1
                shadowOf(Looper.getMainLooper()).idle()

                assertEquals("2/2", activity.supportActionBar!!.title)
                assertEquals("Die Stadt", activity.requireViewById<TextView>(R.id.galleryImageText).text.toString())
                // The second image has no credit, so the credit view is gone rather than left
                // empty.
                assertEquals(TextView.GONE, activity.requireViewById<TextView>(R.id.galleryImageCredit).visibility)
            }
        }
    }

    @Test
    fun anImageElementOpensInTheGalleryWithItsTexts() {
        // An ImageElement built from the same fields must reach the gallery through its fullscreen
        // intent with the subtext and credit intact.
        val image = ImageElement.create(Gson().fromJson("""{"url":"http://127.0.0.1:1/a.jpg","subtext":"Der Hafen","credit":"dpa"}""", JsonElement::class.java))
        ActivityScenario.launch<GalleryActivity>(image.createFullscreenIntent(ApplicationProvider.getApplicationContext())).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals("Der Hafen", activity.requireViewById<TextView>(R.id.galleryImageText).text.toString())
                assertEquals("Foto: dpa", activity.requireViewById<TextView>(R.id.galleryImageCredit).text.toString())
            }
        }
    }
}
