/*
 * Builds events whose category, action and label each get a "dev: " prefix, e.g. ("Click", "X",
 * "Y") becomes "dev: Click", "dev: X", "dev: Y".
 */
package de.obvovan.focus.tracking.event;

import de.obvovan.focus.overview.teaser.BaseTeaserView;
import de.obvovan.focus.teaser.model.TeaserType;

public class DevEvent extends BaseDefaultEvent {
	public DevEvent(String category, String action, String label) {
		super("dev: " + category, "dev: " + action, "dev: " + label);
	}

	@Override protected Object getCategory() {
		return getExtraData(0);
	}

	@Override protected Object getAction() {
		return getExtraData(1);
	}

	@Override protected Object getLabel() {
		return getExtraData(2);
	}

	public static class TeaserClickEvent extends DevEvent {
		public TeaserClickEvent(Class<? extends BaseTeaserView> clazz, TeaserType teaserType) {
			// The action is the view's simple class name; a null teaser type gives the label "dev:
			// Unknown teaser type".
			super("Click", clazz.getSimpleName(), (teaserType == null) ? "Unknown teaser type" : teaserType.toString());
		}
	}
}
