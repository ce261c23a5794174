/*
 * Pairs a place id with the display name used for matching.
 */
package de.obvovan.focus.regio.location_map.autocomplete

class MinimalPlace(val placeId: String, val locationName: String)
