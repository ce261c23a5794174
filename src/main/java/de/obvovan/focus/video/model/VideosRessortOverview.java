package de.obvovan.focus.video.model;

import de.obvovan.focus.tracking.Trackable;

/**
 * Marker type for the per-ressort video overview. It adds nothing beyond Trackable.
 */
public interface VideosRessortOverview extends Trackable {
}
