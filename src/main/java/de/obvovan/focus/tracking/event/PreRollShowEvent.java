/*
 * Records a preroll decision under "Video", with the article URL as label.
 */
package de.obvovan.focus.tracking.event;

public class PreRollShowEvent extends BaseDefaultEvent {
	public PreRollShowEvent(String articleUrl, Action action) {
		// The text, not the constant, is stored, e.g. FC_BLOCKED gives action "fc: blocked".
		super(articleUrl, action.actionString);
	}

	@Override protected Object getCategory() {
		return "Video";
	}

	@Override protected Object getAction() {
		return getExtraData(1);
	}

	@Override protected Object getLabel() {
		return getExtraData(0);
	}

	public enum Action {
		FC_BLOCKED("fc: blocked"),
		CMS_BLOCKED("cms: blocked"),
		ERROR_BLOCKED("error: blocked"),
		SHOW("intend to show");

		private final String actionString;

		Action(String actionString) {
			this.actionString = actionString;
		}
	}
}
