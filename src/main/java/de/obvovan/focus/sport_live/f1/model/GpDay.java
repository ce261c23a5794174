package de.obvovan.focus.sport_live.f1.model;

/**
 * One grand prix day of the calendar (org.json model, read by GpDayJsonHelper).
 */
public interface GpDay {

	public TimeStatus getTimeStatus();

	public String getLocation();

	public String getGpNumber();

	public String getStartEndTime();

	public String getCountryNameShort();

	public Long getStartTimestamp();

	public Long getEndTimestamp();

}
