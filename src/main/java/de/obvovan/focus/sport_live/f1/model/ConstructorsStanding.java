/*
 * Read-only row of a constructors table, with all values as strings.
 */
package de.obvovan.focus.sport_live.f1.model;

public interface ConstructorsStanding {

	public String getTeamName();

	public String getPosition();

	public String getVictories();

	public String getPoints();

}
