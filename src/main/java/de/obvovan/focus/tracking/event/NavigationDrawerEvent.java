/*
 * Sends a "Ressort Overview" event with action "clicked", labelled with the given Label's display
 * text, e.g. BURGER_CLICKED gives "Burger Menu".
 */
package de.obvovan.focus.tracking.event;

public class NavigationDrawerEvent extends BaseDefaultEvent {
	public NavigationDrawerEvent(NavigationDrawerEvent.Label label) {
		// Only the text is stored, not the constant.
		super(label.labelName);
	}

	@Override protected Object getCategory() {
		return "Ressort Overview";
	}

	@Override protected Object getAction() {
		return "clicked";
	}

	@Override protected Object getLabel() {
		return getExtraData(0);
	}

	public enum Label {
		BURGER_CLICKED("Burger Menu"),
		SLIDE("via Slide");

		private final String labelName;

		Label(String labelName) {
			this.labelName = labelName;
		}
	}
}
