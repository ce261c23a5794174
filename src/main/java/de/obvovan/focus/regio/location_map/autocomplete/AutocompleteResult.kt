/*
 * Holds place suggestions, an optional failure and an optional loading flag.
 */
package de.obvovan.focus.regio.location_map.autocomplete

class AutocompleteResult(
    val results: List<MinimalPlace> = emptyList(),
    val exception: Exception? = null,
    val isLoading: Boolean? = null
)
