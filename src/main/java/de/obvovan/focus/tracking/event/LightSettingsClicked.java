/*
 * Records a lean-version setting toggle: the checked state picks the action, and the Label, whose
 * toString gives "All" or "Dialog", is the label.
 */
package de.obvovan.focus.tracking.event;

public class LightSettingsClicked extends BaseSettingsClickedEvent {
	public LightSettingsClicked(boolean checked, Label gaLabel) {
		super(checked ? BaseSettingsClickedEvent.Action.ACTIVATE : BaseSettingsClickedEvent.Action.DEACTIVATE, gaLabel);
	}

	@Override
	protected Object getCategory() {
		return "Settings Lean Version";
	}

	public enum Label {
		ALL("All"),
		DIALOG("Dialog");

		private final String name;

		Label(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
