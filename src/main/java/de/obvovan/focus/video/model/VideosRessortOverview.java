package de.obvovan.focus.video.model;

import de.obvovan.focus.tracking.TrackingElement;

/**
 * Marker type for the per-ressort video overview: its tracking data in the old TrackingElement form.
 */
public interface VideosRessortOverview {
    TrackingElement getTrackingElement();
}
