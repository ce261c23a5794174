/*
 * Parcelable view of a team with icon code, id, short and long name, and an optional score.
 */
package de.obvovan.focus.sport_live.football.model;

import android.os.Parcelable;

public interface Team extends Parcelable{

    String getIconCode();

    String getId();

    String getName();

    String getNameLong();

    Score getScore();
}
