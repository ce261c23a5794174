/*
 * Checks the widget's list adapter under Robolectric. Gson, fitted with the SDK's resource and
 * media type adapters, reads a JSON array into typed resources. The products and the trailing link
 * go into the adapter, and the test then inflates, recycles and clicks rows, reading each started
 * intent from the activity's shadow. Two direct type-field lookups end the test.
 */
package de.norvinex.widgetsdk.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import de.norvinex.widgetsdk.model.resource.Link
import de.norvinex.widgetsdk.model.resource.Product
import de.norvinex.widgetsdk.model.resource.ProductImage
import de.norvinex.widgetsdk.model.resource.Resource
import de.norvinex.widgetsdk.network.MediaAdapter
import de.norvinex.widgetsdk.network.ResourceAdapter
import de.obvovan.focus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MPCWidgetAdapterTest {

    /** Reads resources and media as the classes the SDK's type adapters pick from their "type" field. */
    private val gson = GsonBuilder().apply {
        // Each adapter's base type gets a deserializer that reads the object's type field, asks
        // the adapter for the class mapped to that value and lets Gson fill that class.
        listOf(ResourceAdapter(), MediaAdapter()).forEach { adapter ->
            registerTypeAdapter(adapter.type, JsonDeserializer { json, _, context ->
                context.deserialize<Any>(json, adapter.getTypeForFieldValue(json.asJsonObject[adapter.typeField].asString))
            })
        }
    }.create()

    /**
     * Two products come first: one with two offers, then one with a single offer. A link follows
     * as the third element, which the adapter setup takes by index.
     */
    private val response = """[
        {"type":"product","cid":"p1","label":"Kamera","content":[
            {"type":"offer","cid":"o1","price":"199,00 €","link":"https://shop.example/o1"},
            {"type":"offer","cid":"o2","price":"209,00 €","link":"https://shop.example/o2"}]},
        {"type":"product","cid":"p2","label":"Stativ","content":[
            {"type":"offer","cid":"o3","price":"25,00 €","link":"https://shop.example/o3"}]},
        {"type":"link","label":"Alle Kameras","link":"https://shop.example/kameras"}]"""

    /**
     * The !! turns a row without the given view into a NullPointerException instead of an
     * assertion failure.
     */
    private fun View.textOf(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun rowsShowEachProductsFirstOfferAndEndWithTheMoreProductsLink() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The anonymous TypeToken keeps List<Resource> at runtime, so Gson runs the registered
        // Resource deserializer for each element.
        val resources: List<Resource> = gson.fromJson(response, object : TypeToken<List<Resource>>() {}.type)
        // The cast throws a ClassCastException if the link is not the third parsed element.
        val adapter = MPCWidgetAdapter(activity, resources.filterIsInstance<Product>(), resources[2] as Link)
        val parent = FrameLayout(activity)

        assertEquals(3, adapter.count)
        val row = adapter.getView(0, null, parent)
        assertEquals("Kamera", row.textOf(R.id.productName))
        assertEquals("199,00 €", row.textOf(R.id.price))
        // a recycled row shows the other product and opens its offer
        assertEquals(row, adapter.getView(1, row, parent))
        assertEquals("25,00 €", row.textOf(R.id.price))
        row.findViewById<View>(R.id.toShop)!!.performClick()
        // The intent carries the second product's only offer, so recycling the row also rebound
        // its click to the product now shown.
        assertEquals("https://shop.example/o3", shadowOf(activity).nextStartedActivity.data.toString())

        // The last position reuses the product row as convertView and must still yield a view with
        // the more-products id.
        val more = adapter.getView(2, row, parent).findViewById<TextView>(R.id.moreProducts)!!
        assertEquals("Alle Kameras", more.text.toString())
        more.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://shop.example/kameras", opened.action to opened.data.toString())

        assertEquals(ProductImage::class.java, MediaAdapter().getTypeForFieldValue("product_image"))
        assertNull(ResourceAdapter().getTypeForFieldValue("banner"))
    }
}
