package de.obvovan.focus.ui.widget.exceptional_event

// Content type lookup for grid items: reads the item at the index and reports no content type.
class ItemLookup(val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Throws for an index outside items.
        items[index]
        return null
    }
}
