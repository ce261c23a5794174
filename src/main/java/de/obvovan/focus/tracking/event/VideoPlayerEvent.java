/*
 * Records a click on the video player as a BaseVideoEvent with category "VideoPlayer", action
 * "clicked" and format "mp4".
 */
package de.obvovan.focus.tracking.event;

import de.obvovan.focus.teaser.model.VideoTeaserElement;
import de.obvovan.focus.video.article.player.VideoPlayerData;

public class VideoPlayerEvent extends BaseVideoEvent
{
    public VideoPlayerEvent(String matrixVideoPosition, VideoTeaserElement videoTeaserElement, VideoPlayerData videoPlayerData)
    {
        // The caller's matrix video position goes into the slot where VideoEvent passes a video
        // URL.
        super(videoTeaserElement, videoPlayerData, "mp4", "clicked", matrixVideoPosition);
    }

    @Override
    protected Object getCategory()
    {
        return "VideoPlayer";
    }
}
