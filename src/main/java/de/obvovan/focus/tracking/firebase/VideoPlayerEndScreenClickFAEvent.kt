package de.obvovan.focus.tracking.firebase

import android.os.Bundle
import de.obvovan.focus.teaser.model.VideoTeaserEntity

/**
 * The user picked a video of the player's end screen (the tile's tag).
 */
class VideoPlayerEndScreenClickFAEvent(private val position: String, private val teaser: VideoTeaserEntity) :
    FirebaseEventWithPageViewData("video_end_screen_click") {
    override val category: String = "video"
    override val extraData: Bundle
        get() = Bundle().apply {
            putString("position", position)
            putString("url", teaser.url)
        }
}
