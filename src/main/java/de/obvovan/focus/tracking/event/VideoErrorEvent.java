/*
 * Reports a video playback failure under "Video Error", with the error text as action and the
 * video URL as label.
 */
package de.obvovan.focus.tracking.event;

import de.obvovan.focus.teaser.model.VideoTeaserElement;
import de.obvovan.focus.video.article.error.VideoErrorHandler;
import de.obvovan.focus.video.article.player.VideoPlayerData;
import de.obvovan.focus.video.article.util.PseudoVideoQuality;

public class VideoErrorEvent extends BaseVideoEvent {
	/**
	 * The action joins the error's what and extra descriptions with a space; quality and preroll
	 * URL come from the player data.
	 */
	public VideoErrorEvent(VideoErrorHandler.MediaPlayerError mediaPlayerError,
	                       VideoTeaserElement videoTeaserElement, VideoPlayerData videoPlayerData) {
		super(
				videoTeaserElement,
				videoPlayerData,
				"unknown",
				mediaPlayerError.getErrorWhatDescription() + " " + mediaPlayerError.getErrorExtraDescription(),
				videoPlayerData.getPlayableVideoUrl());
	}

	public VideoErrorEvent(String errorClass, String message, VideoTeaserElement videoTeaserElement, String videoUrl) {
		// Quality is fixed to HD, stored as "hd", and the preroll URL is null; e.g. "IOException"
		// and "timeout" give action "IOException timeout".
		super(videoTeaserElement, PseudoVideoQuality.HD, "unknown", errorClass + " " + message, videoUrl);
	}

	@Override protected Object getCategory() {
		return "Video Error";
	}
}
