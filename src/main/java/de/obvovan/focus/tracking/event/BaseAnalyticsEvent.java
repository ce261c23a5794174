package de.obvovan.focus.tracking.event;

import de.obvovan.focus.tracking.GtmHashMap;

import java.util.Map;

/**
 * Base for all tracking events. All event fields are built once, in the constructor, from the
 * extra data given to it.
 */
public abstract class BaseAnalyticsEvent {
	protected final GtmHashMap dataMap;

	private final Object[] extraData;

	/**
	 * addEventData() runs here, before any subclass field initialisers, so overrides may read only
	 * extraData and constants.
	 */
	BaseAnalyticsEvent(Object... extraData) {
		this.extraData = extraData;
		dataMap = new GtmHashMap();
		// Put before addEventData(), so a subclass may overwrite it.
		dataMap.put("eventNonInteraction", 1);
		addEventData();
	}

	protected abstract void addEventData();

	public abstract String getEventName();

	/**
	 * The event's values as AnalyticsTracker.trackGaEvent sends them; entries put later, such as
	 * timingValue from TimingEvent.stop(), are sent too.
	 */
	public final Map<String, Object> getDataMap() {
		return dataMap;
	}

	/**
	 * Returns null for a null array or an index past the end. A negative index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected final Object getExtraData(int index) {
		return extraData != null && index < extraData.length ? extraData[index] : null;
	}
}
