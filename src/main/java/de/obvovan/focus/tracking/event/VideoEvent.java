/*
 * Builds video tracking events on top of BaseVideoEvent, always with "mp4" as the format and the
 * category "Video", and adds one counter or an exit type to the data map depending on the action.
 * Each of the three constructors fills the base event from different inputs. addEventData turns
 * the stored action back into a VideoActions constant to choose which extra entry to add.
 */
package de.obvovan.focus.tracking.event;

import de.obvovan.focus.teaser.model.VideoTeaserElement;
import de.obvovan.focus.tracking.VideoActions;
import de.obvovan.focus.video.article.player.VideoPlayerData;
import de.obvovan.focus.video.article.util.PseudoVideoQuality;

public class VideoEvent extends BaseVideoEvent
{
    public VideoEvent(VideoActions action, VideoTeaserElement videoTeaserElement, VideoPlayerData videoPlayerData)
    {
        // For CLICKED_PREROLL the last base argument is the literal "creative" instead of the
        // player's playable video URL; every other action uses that URL.
        super(videoTeaserElement, videoPlayerData, "mp4", action, action == VideoActions.CLICKED_PREROLL ? "creative" : videoPlayerData.getPlayableVideoUrl());
    }

    public VideoEvent(VideoActions action, VideoActions.ExitTypes exitType, String videoPosition, VideoTeaserElement videoTeaserElement, VideoPlayerData videoPlayerData)
    {
        // The value returned by action.setExitType(exitType, videoPosition) is what reaches the
        // base as the action, and for EXIT or EXIT_PREROLL addEventData later reads the exit type
        // back through getExitType().
        super(videoTeaserElement, videoPlayerData, "mp4", action.setExitType(exitType, videoPosition), videoPlayerData.getPlayableVideoUrl());
    }

    public VideoEvent(VideoActions action, VideoTeaserElement videoTeaserElement, String videoUrl)
    {
        // Used when no VideoPlayerData exists: PseudoVideoQuality.HD takes the player data's
        // place, and the action goes in as its action string with the caller's URL.
        super(videoTeaserElement, PseudoVideoQuality.HD, "mp4", action.getActionString(), videoUrl);
    }

    @Override
    protected void addEventData()
    {
        super.addEventData();

        // String.valueOf turns whatever getAction() returns into a string, so the lookup by action
        // string works however the base stored the action.
        VideoActions action = VideoActions.getByActionString(String.valueOf(getAction()));
        switch(action)
        {
            case PLAY_BUTTON_CLICK:
                dataMap.put("videoClick_playbuttonCount", 1);
                break;
            case CONTENT_PLAY:
                dataMap.put("videoPlayCount", 1);
                break;
            case CONTENT_END:
                dataMap.put("videoEndCount", 1);
                break;
            case PREROLL_START:
                dataMap.put("videoPlay_prerollCount", 1);
                break;
            // Both exit actions share this branch and add only the exit type string, not a
            // counter.
            case EXIT_PREROLL:
            case EXIT:
                dataMap.put("videoExitType", action.getExitType().getExitTypeString());
                break;
            default:
                break;
        }
    }

    @Override
    protected Object getCategory()
    {
        return "Video";
    }
}
