/*
 * Stand-in for StorylyView of the Storyly stories SDK (com.appsamurai.storyly), which no registry
 * serves. The stories themselves come from the vendor's service, which is not there: the view
 * shows the story groups it is handed (one view each, made by its story group view factory), opens
 * a story link only for a group it holds, and reports any other link as failed.
 */
package com.appsamurai.storyly

import android.content.Context
import android.net.Uri
import android.widget.LinearLayout
import com.appsamurai.storyly.styling.StoryGroupViewFactory

class StorylyView(context: Context) : LinearLayout(context) {

    var storylyListener: StorylyListener? = null
    var storyGroupViewFactory: StoryGroupViewFactory? = null

    /** The groups shown; none until the service (or a test) hands some over. */
    var storyGroups: List<StoryGroup> = emptyList()
        set(value) {
            field = value
            removeAllViews()
            storyGroupViewFactory?.let { factory ->
                value.forEach { group -> addView(factory.createView().also { it.populateView(group) }) }
            }
        }

    /** The group a story link names in its query parameter "g". */
    fun openStory(payload: Uri): Boolean {
        val groupId = if (payload.isHierarchical) payload.getQueryParameter("g") else null
        val group = storyGroups.firstOrNull { it.id == groupId }
        return if (group != null) {
            storylyListener?.storylyStoryShown(this)
            true
        } else {
            storylyListener?.storylyStoryShowFailed(this, "no story group '$groupId'")
            false
        }
    }
}
