/*
 * Read-only details of one GP: country, number, time status, start and end as both Long timestamps
 * and date strings, plus laps and track data.
 */
package de.obvovan.focus.sport_live.f1.model;

public interface GpOverviewInfo {

	public String getCountryName();

	public String getCountryNameShort();

	public String getGpNumber();

	public TimeStatus getTimeStatus();

	public Long getStartTimestamp();

	public Long getEndTimestamp();

	public String getStartDate();

	public String getEndDate();

	public String getNumberOfLaps();

	public String getTrackLength();

	public String getTrackName();

	public String getGpDistance();
}
