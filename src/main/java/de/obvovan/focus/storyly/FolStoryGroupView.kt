/*
 * Adapts CustomStoryCard to Storyly's StoryGroupView. Each instance holds one card and passes
 * every group it receives to that card.
 */
package de.obvovan.focus.storyly

import android.content.Context
import android.widget.FrameLayout
import com.appsamurai.storyly.StoryGroup
import com.appsamurai.storyly.styling.StoryGroupView

class FolStoryGroupView(context: Context) : StoryGroupView(context) {

    private val card: CustomStoryCard = CustomStoryCard(context)

    init {
        addView(card)

        // WRAP_CONTENT lets the card's fixed 168 by 248 dp set the size.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun populateView(storyGroup: StoryGroup?) {
        card.handle(storyGroup)
    }

}
