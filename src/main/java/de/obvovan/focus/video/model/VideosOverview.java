package de.obvovan.focus.video.model;

import de.obvovan.focus.tracking.TrackingElement;

/**
 * Marker type for the video overview page: its tracking data in the old TrackingElement form.
 */
public interface VideosOverview {
    TrackingElement getTrackingElement();
}
