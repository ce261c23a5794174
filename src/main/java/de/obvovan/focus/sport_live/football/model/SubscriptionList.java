/*
 * Parcelable view of subscribed event ids and team ids, each as a list of strings.
 */
package de.obvovan.focus.sport_live.football.model;

import android.os.Parcelable;

import java.util.List;

public interface SubscriptionList extends Parcelable {

    List<String> getEventIds();

    List<String> getTeamIds();

}
