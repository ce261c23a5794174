/*
 * Lets an implementing type hand out the TrackingEntity that describes it.
 */
package de.obvovan.focus.tracking;

public interface Trackable {

    TrackingEntity getTrackingEntity();
}
