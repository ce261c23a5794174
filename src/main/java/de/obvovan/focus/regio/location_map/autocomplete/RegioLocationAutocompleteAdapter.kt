/*
 * Backs an autocomplete dropdown of MinimalPlace items whose contents are supplied from outside.
 * Typed text goes through the filter, which only posts the query to onQueryListener and never
 * changes the items, so the listener's owner must fill the adapter. findPlaceByName resolves typed
 * text against the current items, and getView renders each item's name in a platform dropdown row.
 */
package de.obvovan.focus.regio.location_map.autocomplete

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import de.obvovan.focus.util.generateSequence

class RegioLocationAutocompleteAdapter(context: Context)
    : ArrayAdapter<MinimalPlace>(context, 0, 0) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    var onQueryListener: ((CharSequence?) -> Unit)? = null

    // Forwards the query to the listener on the main thread; the items themselves are supplied from outside.
    private val filter = object : Filter() {
        // performFiltering runs on a worker thread, so the listener call is posted to the main
        // looper.
        val mainHandler = Handler(Looper.getMainLooper())

        override fun performFiltering(sequence: CharSequence?): Filter.FilterResults {
            mainHandler.post {
                onQueryListener?.invoke(sequence)
            }
            val filterResults = Filter.FilterResults()
            // Reports the current item count unchanged, since nothing is filtered here and
            // publishResults ignores it.
            filterResults.count = count
            return filterResults
        }

        override fun publishResults(sequence: CharSequence?, results: Filter.FilterResults?) = Unit
    }

    override fun getFilter(): Filter = filter

    /**
     * Returns the first item whose name equals the text ignoring case, otherwise the first whose
     * name contains it; with "Berlin" and "Berlin-Mitte", "berlin" gives Berlin and "mitte" gives
     * Berlin-Mitte.
     */
    fun findPlaceByName(locationName: String?): MinimalPlace? {
        val place = generateSequence(count) { index -> getItem(index) }
            .filter {
                it.locationName.equals(locationName, true)
            }.firstOrNull()
        return if (place == null) {
            generateSequence(count) { index -> getItem(index) }
                .filter {
                    it.locationName.contains(locationName ?: "", true)
                }.firstOrNull()
        } else {
            place
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when one is given, otherwise inflates a new one.
        val textView: TextView = (convertView as TextView?)
            ?: inflateView(parent)

        textView.text = getItem(position)?.locationName.orEmpty()

        return textView
    }

    /**
     * Returns the text1 TextView of the platform spinner dropdown row as the row view.
     */
    private fun inflateView(parent: ViewGroup): TextView = layoutInflater
        .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        .findViewById<TextView>(android.R.id.text1)!!
}
