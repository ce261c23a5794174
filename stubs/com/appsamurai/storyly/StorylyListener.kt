/*
 * Stand-in for StorylyListener of the Storyly stories SDK (com.appsamurai.storyly), which no
 * registry serves: what a StorylyView reports about a story it was asked to open.
 */
package com.appsamurai.storyly

interface StorylyListener {
    fun storylyStoryShown(storylyView: StorylyView) {}

    fun storylyStoryShowFailed(storylyView: StorylyView, errorMessage: String) {}

    fun storylyStoryDismissed(storylyView: StorylyView) {}
}
