/*
 * Puts push-notification events under "Push", labelled with their first extra value; subclasses
 * pick the action.
 */
package de.obvovan.focus.tracking.event;

public abstract class BasePushEvent extends BaseDefaultEvent {
    public BasePushEvent(Object... extraData) {
        super(extraData);
    }

    @Override
    protected Object getCategory() {
        return "Push";
    }

    @Override
    protected Object getLabel() {
        return getExtraData(0);
    }
}
