/*
 * Lets the user search regional locations through an autocomplete search view placed in the
 * options menu. Each query typed into the adapter is forwarded to the view model, and the
 * autoCompleteResults LiveData refills the adapter with suggestions. Submitting text looks up the
 * matching suggestion's placeId and asks the view model for the full location. The locationResult
 * LiveData then writes its name into the field, notifies the registered listener and collapses the
 * view. initSearchView reads the lateinit adapter, so the adapter must be built in onViewCreated
 * before the menu is created.
 */
package de.obvovan.focus.regio.location_map.autocomplete

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.progressindicator.LinearProgressIndicator
import de.obvovan.focus.R
import de.obvovan.focus.regio.RegioLocationRemoteConfig
import de.obvovan.focus.regio.location_database.RegioLocation
import de.obvovan.focus.util.Utils

class RegioLocationAutocompleteFragment : Fragment() {
    private val viewModel: RegioAutocompleteViewModel by viewModels()
    private val remoteConfig: RegioLocationRemoteConfig = RegioLocationRemoteConfig()

    private lateinit var autocompleteAdapter: RegioLocationAutocompleteAdapter
    /**
     * Stays null until onCreateOptionsMenu finds the search item, and every use is null-safe, so
     * the public view methods do nothing before then.
     */
    private var autocompleteTextView: RegioLocationAutocompleteTextView? = null
    private var onRegioLocationSelectedListener: OnRegioLocationSelectedListener? = null

    @Suppress("RedundantNullableReturnType")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_regio_location_autocomplete, container, false)

    interface OnRegioLocationSelectedListener {
        fun onRegioLocationSelectedListener(place: RegioLocation)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        autocompleteAdapter =
            RegioLocationAutocompleteAdapter(requireContext()).apply {
                // The adapter calls this for each query it needs suggestions for.
                onQueryListener = { query ->
                    viewModel.fetchAutocomplete(query)
                }
            }

        // Both observers are bound to the view lifecycle, so results stop arriving once the view
        // is destroyed.
        viewModel.autoCompleteResults.observe(viewLifecycleOwner) { result ->
            onAutocompleteResult(result)
        }

        viewModel.locationResult.observe(viewLifecycleOwner) { result ->
            onPlaceResult(result)
        }
    }

    private fun onAutocompleteResult(result: AutocompleteResult?) {
        // The order of the checks matters: a result with a non-null isLoading is treated only as a
        // loading update, even if it also carries an exception or results.
        when {
            result == null -> {
                handleError()
            }
            result.isLoading != null -> {
                onLoadingStateChange(result.isLoading)
            }
            result.exception != null -> {
                handleError(result.exception)
            }
            else -> {
                // Clearing first makes each successful result replace the suggestions rather than
                // append to them.
                autocompleteAdapter.apply {
                    clear()
                    addAll(result.results)
                }
            }
        }
    }

    private fun onPlaceResult(result: LocationResult?) {
        when {
            result == null -> {
                handleError()
            }
            result.isLoading != null -> {
                onLoadingStateChange(result.isLoading)
            }
            // The location is checked before the exception, so a result carrying both counts as a
            // success.
            result.location != null -> {
                selectPlace(result.location!!)
            }
            result.exception != null -> {
                handleError(result.exception)
            }
        }
    }

    private fun selectPlace(location: RegioLocation) {
        // Passing false sets the name without submitting it again, which would otherwise trigger
        // another fetch.
        autocompleteTextView?.setQuery(location.locationName, false)
        onRegioLocationSelectedListener?.onRegioLocationSelectedListener(location)
        collapseAutCompleteView()
    }

    private fun onLoadingStateChange(isLoading: Boolean?) {
        // Both null and false hide the bar, and the bar is looked up on each call, so nothing
        // happens if the view is gone.
        view?.findViewById<LinearProgressIndicator>(R.id.progressBar)?.run {
            visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }
    }

    private fun handleError(exception: Exception? = null) {
        // The toast is shown for every error, but only errors that carry an exception are logged.
        Toast.makeText(requireActivity(), remoteConfig.locationAutoCompleteError, Toast.LENGTH_LONG).show()

        if (exception != null) {
            Log.e(Utils.getLogTag(this, "handleError"), "Could not fetch autocompletion places", exception)
        }
    }

    fun findPlaceByQuery(query: String) {
        val placeId = autocompleteAdapter.findPlaceByName(query)?.placeId

        // The adapter lookup runs before this check, but input shorter than two characters is
        // silently ignored: "B" does nothing, while "Berlin" with no matching suggestion shows the
        // not-available toast.
        if (query.length >= 2) {
            if (placeId == null) {
                // the user most likely started typing a place, but did not select a place from the autocompletion
                // hint.
                Toast.makeText(requireActivity(), remoteConfig.locationAutoCompletePlaceNotAvailable, Toast.LENGTH_LONG).show()
            } else {
                viewModel.fetchLocation(placeId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        val searchMenuItem = menu.findItem(R.id.action_area_autocomplete)
        if (searchMenuItem != null) {
            // The cast requires the menu item's action view to be a
            // RegioLocationAutocompleteTextView.
            autocompleteTextView = searchMenuItem.actionView as RegioLocationAutocompleteTextView
            initSearchView()
        }
    }

    private fun initSearchView() {
        autocompleteTextView?.setAdapter(autocompleteAdapter)

        autocompleteTextView?.setOnItemClickListener { _, _, position, _ ->
            val minimalPlace = autocompleteAdapter.getItem(position)
            minimalPlace?.locationName?.let { location ->
                autocompleteTextView?.setQuery(location, true)
            }
        }

        autocompleteTextView?.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    // Returning false leaves the default text handling in place.
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    findPlaceByQuery(query)
                    return false
                }
            },
        )
        // On landscape screens that are not large, the drop-down is dismissed after 100 ms.
        if (Utils.isLandscape() && !Utils.isLargeOrXLargeDevice()) {
            // workaround for drop down in landscape mode
            autocompleteTextView?.postDelayed({ autocompleteTextView?.dismissDropDown() }, (100).toLong())
        }

        autocompleteTextView?.expand()
    }

    fun setOnLocationSelectedListener(listener: OnRegioLocationSelectedListener?) {
        onRegioLocationSelectedListener = listener
    }

    fun setOnKeyboardHiddenListener(listener: View.OnFocusChangeListener) {
        // This only takes effect if the text view already exists, that is, after
        // onCreateOptionsMenu has run.
        autocompleteTextView?.setOnQueryTextFocusChangeListener(listener)
    }

    fun expandAutoCompleteView() {
        autocompleteTextView?.expand()
    }

    private fun collapseAutCompleteView() {
        autocompleteTextView?.collapse()
    }

    fun hideAutoCompleteView() {
        // The view is only hidden, not collapsed, and expandAutoCompleteView does not make it
        // visible again.
        autocompleteTextView?.setVisibility(View.GONE)
    }
}
