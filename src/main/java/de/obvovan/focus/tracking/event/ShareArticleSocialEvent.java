/*
 * Sends a "social" share hit with network "unknown" and the given page name as target.
 */
package de.obvovan.focus.tracking.event;

public class ShareArticleSocialEvent extends BaseSocialEvent {
    public ShareArticleSocialEvent(String pageName) {
        super(pageName);
    }

    @Override
    protected Object getNetwork() {
        return "unknown";
    }

    @Override
    protected Object getAction() {
        return "share";
    }

    @Override
    protected Object getTarget() {
        return getExtraData(0);
    }
}
