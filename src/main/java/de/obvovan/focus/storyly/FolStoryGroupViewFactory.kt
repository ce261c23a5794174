/*
 * Supplies Storyly with story group views. Each createView call builds a new FolStoryGroupView
 * with the context given at construction.
 */
package de.obvovan.focus.storyly

import android.content.Context
import com.appsamurai.storyly.styling.StoryGroupView
import com.appsamurai.storyly.styling.StoryGroupViewFactory

class FolStoryGroupViewFactory(private val context: Context) : StoryGroupViewFactory() {
    override fun createView(): StoryGroupView {
        return FolStoryGroupView(context)
    }
}
