/*
 * Turns three subclass hooks into the category, action and label entries of an "event" hit.
 */
package de.obvovan.focus.tracking.event;

public abstract class BaseDefaultEvent extends BaseAnalyticsEvent {
    protected BaseDefaultEvent(Object... extraData) {
        super(extraData);
    }

    /**
     * Runs inside the base constructor, before subclass fields are assigned, so the hooks can rely
     * only on extra data and constants.
     */
    @Override protected void addEventData() {
        dataMap.put("eventCategory", getCategory());
        dataMap.put("eventAction", getAction());
        dataMap.put("eventLabel", getLabel());
    }

    @Override public String getEventName() {
        return "event";
    }

    protected abstract Object getCategory();
    protected abstract Object getAction();
    protected abstract Object getLabel();
}
