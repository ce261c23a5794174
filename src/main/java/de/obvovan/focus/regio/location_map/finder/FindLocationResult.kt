/*
 * Pairs a found location with a flag for whether it is exact; the IP lookup always sets false.
 */
package de.obvovan.focus.regio.location_map.finder

class FindLocationResult(val location: NamedLocation, val isExactLocation: Boolean)
