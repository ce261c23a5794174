/*
 * Read-only view of one table group: its name and its team entries.
 */
package de.obvovan.focus.sport_live.football.model;

public interface LiveTableGroup {

    public TeamInfo[] getTeamInfos();
    public String getGroupName();

}
