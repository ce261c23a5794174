/*
 * Read-only view of a constructors championship as a list of standings.
 */
package de.obvovan.focus.sport_live.f1.model;

import java.util.List;

public interface ConstructorsChampionship {

	public List<ConstructorsStanding> getStandings();
}
