/*
 * Stand-in for StoryGroup of the Storyly stories SDK (com.appsamurai.storyly), which no registry
 * serves: one story group as the SDK hands it to a story group view.
 */
package com.appsamurai.storyly

data class StoryGroup(
    val id: String,
    val title: String,
    val iconUrl: String,
    val seen: Boolean,
    val pinned: Boolean,
)
