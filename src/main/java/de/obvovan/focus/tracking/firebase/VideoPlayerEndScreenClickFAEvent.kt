package de.obvovan.focus.tracking.firebase

import android.os.Bundle
import de.obvovan.focus.teaser.model.VideoTeaserEntity

/**
 * The user picked a video of the player's end screen (position from 0).
 */
class VideoPlayerEndScreenClickFAEvent(private val position: Int, private val teaser: VideoTeaserEntity) :
    FirebaseEventWithPageViewData("video_end_screen_click") {
    override val category: String = "video"
    override val extraData: Bundle
        get() = Bundle().apply {
            putInt("position", position)
            putString("url", teaser.url)
        }
}
