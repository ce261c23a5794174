/*
 * Records the stacking toggle: the new value becomes action "activate" or "deactivate", and the
 * label is fixed to "Stacking".
 */
package de.obvovan.focus.tracking.event;

public class NewsPushStackingChanged extends BaseDefaultEvent {
	public NewsPushStackingChanged(boolean newValue) {
		super(newValue ? "activate" : "deactivate");
	}

	@Override protected Object getCategory() {
		return "Settings Stacking";
	}

	@Override protected Object getAction() {
		return getExtraData(0);
	}

	@Override protected Object getLabel() {
		return "Stacking";
	}
}
