/*
 * Read-only row of a drivers table: team, position, wins, points, driver identity and a time, all
 * as strings.
 */
package de.obvovan.focus.sport_live.f1.model;

public interface DriversStanding {

	public String getTeamName();

	public String getPosition();

	public String getVictories();

	public String getPoints();

	public String getDriverId();

	public String getDriverName();

	public String getDriverNationality();

	public String getTime();

}
