/*
 * Builds an "App Rater" event labelled with the given action, with the star rating added as an
 * extra map entry.
 */
package de.obvovan.focus.tracking.event;

public class AppRaterClicked extends BaseDefaultEvent {
	public AppRaterClicked(String action, int appRaterStars) {
		super(action, appRaterStars);
	}

	@Override protected void addEventData() {
		super.addEventData();
		// Index 1 holds the boxed star count, put after the shared entries.
		dataMap.put("appRaterStars", getExtraData(1));
	}

	@Override protected Object getCategory() {
		return "App Rater";
	}

	@Override protected Object getAction() {
		return "clicked";
	}

	@Override protected Object getLabel() {
		return getExtraData(0);
	}
}
