/*
 * Read-only view of a GP calendar as a list of days.
 */
package de.obvovan.focus.sport_live.f1.model;

import java.util.List;

public interface GpCalendar {

	public List<GpDay> getDays();
}
