/*
 * Wraps the homepage JSON as one raw string for tracking.
 */
package de.obvovan.focus.domain.model

data class TealiumTracking(val homepageJson: String)
