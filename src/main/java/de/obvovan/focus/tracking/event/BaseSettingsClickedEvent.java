/*
 * Base for settings toggles: extra index 0 becomes the action and index 1 the label, while
 * subclasses give the category.
 */
package de.obvovan.focus.tracking.event;

public abstract class BaseSettingsClickedEvent extends BaseDefaultEvent {
	/**
	 * The constant itself is stored; toString gives the lowercase word.
	 */
	protected enum Action {
		ACTIVATE("activate"),
		DEACTIVATE("deactivate");

		private final String name;

		Action(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public BaseSettingsClickedEvent(Object... extraData) {
		super(extraData);
	}

	@Override protected Object getAction() {
		return getExtraData(0);
	}

	@Override protected Object getLabel() {
		return getExtraData(1);
	}
}
