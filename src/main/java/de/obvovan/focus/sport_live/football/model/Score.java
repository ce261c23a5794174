/*
 * Parcelable view of a score giving the total and the first-period value as strings.
 */
package de.obvovan.focus.sport_live.football.model;

import android.os.Parcelable;

public interface Score extends Parcelable {

    String getTotal();

    String getPeriod1();

}
