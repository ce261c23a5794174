/*
 * Stand-in for StoryGroupView of the Storyly stories SDK (com.appsamurai.storyly), which no
 * registry serves: the app's own view of one story group.
 */
package com.appsamurai.storyly.styling

import android.content.Context
import android.widget.FrameLayout
import com.appsamurai.storyly.StoryGroup

abstract class StoryGroupView(context: Context) : FrameLayout(context) {
    abstract fun populateView(storyGroup: StoryGroup?)
}
