/*
 * Records a tap on the breaking-news ticker under "Breaking", with the breaking-news URL as label.
 */
package de.obvovan.focus.tracking.event;

public class BreakingNewsTickerClicked extends BaseDefaultEvent {
	public BreakingNewsTickerClicked(String breakingNewsUrl) {
		super(breakingNewsUrl);
	}

	@Override protected Object getCategory() {
		return "Breaking";
	}

	@Override protected Object getAction() {
		return "clicked";
	}

	@Override protected Object getLabel() {
		return getExtraData(0);
	}
}
