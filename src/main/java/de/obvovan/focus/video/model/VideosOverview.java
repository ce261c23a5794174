package de.obvovan.focus.video.model;

import de.obvovan.focus.tracking.Trackable;

/**
 * Marker type for the video overview page. It adds nothing beyond Trackable.
 */
public interface VideosOverview extends Trackable{
}
