/*
 * Records a choice in the lean-version info dialog under "Lean Version" with action "clicked".
 */
package de.obvovan.focus.tracking.event;

public class LightInfoDialogClicked extends BaseDefaultEvent {
	public LightInfoDialogClicked(LightInfoDialogClicked.Label label) {
		// The display text, not the constant, is stored, so the label reads e.g. "Show Full
		// Version".
		super(label.labelName);
	}

	@Override protected Object getCategory() {
		return "Lean Version";
	}

	@Override protected Object getAction() {
		return "clicked";
	}

	@Override protected Object getLabel() {
		return getExtraData(0);
	}

	public enum Label {
		SHOW_FULL_VERSION("Show Full Version"),
		DISCARD_DIALOG("Discard Dialog");

		private final String labelName;

		Label(String labelName) {
			this.labelName = labelName;
		}
	}
}
