/*
 * Read-only view of a drivers championship as a list of standings.
 */
package de.obvovan.focus.sport_live.f1.model;

import java.util.List;

public interface DriversChampionship {

	public List<DriversStanding> getStandings();
}
