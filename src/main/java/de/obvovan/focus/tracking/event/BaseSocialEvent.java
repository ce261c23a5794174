/*
 * Builds a "social" hit instead of an "event" hit, filling network, action and target from three
 * subclass hooks that run during base construction.
 */
package de.obvovan.focus.tracking.event;

public abstract class BaseSocialEvent extends BaseAnalyticsEvent {
	protected BaseSocialEvent(Object... extraData) {
		super(extraData);
	}

	@Override protected void addEventData() {
		dataMap.put("socialNetwork", getNetwork());
		dataMap.put("socialAction", getAction());
		dataMap.put("socialTarget", getTarget());
	}

	@Override public String getEventName() {
		return "social";
	}

	protected abstract Object getNetwork();
	protected abstract Object getAction();
	protected abstract Object getTarget();
}
