package de.obvovan.focus.regio.location_map.autocomplete

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.SearchView

/**
 * The search field of the location picker's action bar: a SearchView whose text field offers the
 * place suggestions of an adapter.
 */
class RegioLocationAutocompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SearchView(context, attrs) {

    private val searchAutoComplete: SearchAutoComplete =
        findViewById<SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)!!

    init {
        // Suggestions start from the second character, as the view model asks no earlier.
        searchAutoComplete.threshold = 2
    }

    fun setAdapter(adapter: ArrayAdapter<*>) {
        searchAutoComplete.setAdapter(adapter)
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        searchAutoComplete.onItemClickListener = listener
    }

    fun dismissDropDown() {
        searchAutoComplete.dismissDropDown()
    }

    fun expand() {
        isIconified = false
    }

    fun collapse() {
        clearFocus()
        searchAutoComplete.dismissDropDown()
    }
}
