/*
 * Marker type for a referee that can be passed between Android components as a Parcelable; it
 * declares no accessors.
 */
package de.obvovan.focus.sport_live.football.model;

import android.os.Parcelable;

public interface Referee extends Parcelable {

}
