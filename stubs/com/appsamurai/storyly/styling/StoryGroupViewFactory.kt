/*
 * Stand-in for StoryGroupViewFactory of the Storyly stories SDK (com.appsamurai.storyly), which no
 * registry serves: makes the app's views of story groups.
 */
package com.appsamurai.storyly.styling

abstract class StoryGroupViewFactory {
    abstract fun createView(): StoryGroupView
}
