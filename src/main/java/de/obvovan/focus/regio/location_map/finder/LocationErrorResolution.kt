/*
 * Base for location errors: two string resource ids and an action that takes a Context.
 */
package de.obvovan.focus.regio.location_map.finder

import android.content.Context

sealed class LocationErrorResolution(
        val errorMessage: Int,
        val errorLabel: Int,
        val resolutionFunction: (Context) -> Unit
)
