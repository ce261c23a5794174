/*
 * Checks how ItemRecyclerAdapter assigns view types, creates views and binds items, using one
 * small view and two item classes built on it. The test expects items of the same recyclable class
 * to share a view type, and each unrecyclable instance to get its own type. It also expects a
 * holder created for a type to be bound to the item at the requested position, and an unrecyclable
 * item's holder to be marked not recyclable.
 */
package de.obvovan.focus.layout.recycler_view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemRecyclerAdapterTest {

    /**
     * Keeps the last item it was handed, so the test can tell which item a holder was bound to.
     */
    class TextItemView(context: Context) : View(context), RecyclerItemView<TextItem> {
        var handled: TextItem? = null
        override fun handle(item: TextItem) {
            handled = item
        }

        override fun onMovedToScrapHeap() = Unit
    }

    class TextItem(val text: String) : RecyclerItem<TextItemView> {
        override fun createView(context: Context) = TextItemView(context)
    }

    /**
     * Both instances of this class are expected to get different view types, because the type
     * depends on the instance rather than the class.
     */
    class WidgetItem : UnrecyclableItem<TextItemView> {
        override fun createView(context: Context) = TextItemView(context)
    }

    @Test
    fun itemsOfOneClassShareAViewTypeAndEachUnrecyclableItemHasItsOwn() {
        val first = TextItem("a")
        val second = TextItem("b")
        val widget = WidgetItem()
        val otherWidget = WidgetItem()
        // Positions: 0 and 2 are TextItems, 1 and 3 are the two WidgetItems, so 0/2 must match and
        // 1/3 must differ.
        val adapter = ItemRecyclerAdapter(mutableListOf<RecyclerItem<*>>(first, widget, second, otherWidget))

        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2))
        assertNotEquals(adapter.getItemViewType(1), adapter.getItemViewType(3))
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1))

        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2))
        // The holder was created from position 2's type, so binding position 2 must hand that view
        // the item "b".
        adapter.onBindViewHolder(holder, 2)
        assertSame(second, (holder.itemView as TextItemView).handled)

        val widgetHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        assertFalse(widgetHolder.isRecyclable)
    }
}
