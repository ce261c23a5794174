/*
 * Groups one GP's general info with its list of session terms.
 */
package de.obvovan.focus.sport_live.f1.model;

import java.util.List;

public interface GpOverview {

	public GpOverviewInfo getGpInfo();

	public List<GpSessionTerm> getSessionTerms();

}
