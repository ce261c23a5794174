/*
 * Records a tracking opt-out choice under "Tracking Opt Out", with the extra text as label.
 */
package de.obvovan.focus.tracking.event;

public class OptOutEvent extends BaseDefaultEvent {
	public OptOutEvent(boolean optOut, String additionalOptOutText) {
		super(optOut, additionalOptOutText);
	}

	@Override protected Object getCategory() {
		return "Tracking Opt Out";
	}

	/**
	 * Maps the stored Boolean to "optout" for true and "optin" for false; anything else, such as
	 * null, gives "error".
	 */
	@Override protected Object getAction() {
		String result = "error";
		Object extraData = getExtraData(0);

		if (extraData instanceof Boolean) {
			if ((Boolean) extraData) {
				result = "optout";
			} else {
				result = "optin";
			}
		}

		return result;
	}

	@Override protected Object getLabel() {
		return getExtraData(1);
	}
}
