/*
 * Records a favorites action under "Favorites"; the constructor takes label first, then action.
 */
package de.obvovan.focus.tracking.event;

public class FavoriteEvent extends BaseDefaultEvent {
	public FavoriteEvent(String label, String action) {
		super(label, action);
	}

	@Override protected Object getCategory() {
		return "Favorites";
	}

	@Override protected Object getAction() {
		return getExtraData(1);
	}

	@Override protected Object getLabel() {
		return getExtraData(0);
	}
}
