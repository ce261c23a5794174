/*
 * Records the stock teaser toggle; only the action is passed in, and the label is the fixed
 * "Boersen-Teaser".
 */
package de.obvovan.focus.tracking.event;

public class StockTeaserSettingsClicked extends BaseSettingsClickedEvent {
	public StockTeaserSettingsClicked(boolean enable) {
		super(enable ? BaseSettingsClickedEvent.Action.ACTIVATE : BaseSettingsClickedEvent.Action.DEACTIVATE);
	}

	@Override protected Object getCategory() {
		return "Settings Boersen-Teaser";
	}

	@Override protected Object getLabel() {
		return "Boersen-Teaser";
	}
}
