/*
 * Packs video details into a fixed seven-slot extra-data layout and maps the slots to video
 * entries of an "event" hit. The slots, in order, are page name, video system, quality, preroll
 * URL, credit, label and action. The constructors differ only in where quality and preroll URL
 * come from and whether the action is a VideoActions value or a plain string. Subclasses supply
 * the category.
 */
package de.obvovan.focus.tracking.event;

import de.obvovan.focus.teaser.model.VideoTeaserElement;
import de.obvovan.focus.tracking.VideoActions;
import de.obvovan.focus.video.article.player.VideoPlayerData;
import de.obvovan.focus.video.article.util.PseudoVideoQuality;

import java.util.Locale;

abstract class BaseVideoEvent extends BaseDefaultEvent {
	BaseVideoEvent(VideoTeaserElement videoTeaserElement, VideoPlayerData videoPlayerData, String videoSystem,
			VideoActions videoAction, String label) {
		// Quality is lowercased with a fixed locale, so the text does not vary with the device
		// locale.
		super(
				videoTeaserElement.getTrackingElement().getPageName(),
				videoSystem,
				videoPlayerData.getVideoQuality().name().toLowerCase(Locale.GERMANY),
				videoPlayerData.getVastUrl(),
				videoTeaserElement.getCredit(),
				label,
				videoAction
		);
	}

	BaseVideoEvent(VideoTeaserElement videoTeaserElement, VideoPlayerData videoPlayerData, String videoSystem,
			String action, String label) {
		super(
				videoTeaserElement.getTrackingElement().getPageName(),
				videoSystem,
				videoPlayerData.getVideoQuality().name().toLowerCase(Locale.GERMANY),
				videoPlayerData.getVastUrl(),
				videoTeaserElement.getCredit(),
				label,
				action
		);
	}

	BaseVideoEvent(VideoTeaserElement videoTeaserElement, PseudoVideoQuality videoQuality, String videoSystem,
			String action, String label) {
		// Without player data the preroll slot is null, so videoPrerollUrl is stored as null.
		super(
				videoTeaserElement.getTrackingElement().getPageName(),
				videoSystem,
				videoQuality.name().toLowerCase(Locale.GERMANY),
				null,
				videoTeaserElement.getCredit(),
				label,
				action
		);
	}

	@Override protected void addEventData() {
		super.addEventData();
		dataMap.put("pageVideoSystem", getExtraData(1));
		dataMap.put("videoQuality", getExtraData(2));
		dataMap.put("videoPrerollUrl", getExtraData(3));
		dataMap.put("videoCredit", getExtraData(4));
	}

	/**
	 * A VideoActions value becomes its action string; a plain string passes through unchanged.
	 */
	@Override protected Object getAction() {
		Object extraData = getExtraData(6);

		return extraData instanceof VideoActions ? ((VideoActions) extraData).getActionString() : extraData;
	}

	@Override protected Object getLabel() {
		return getExtraData(5);
	}
}
