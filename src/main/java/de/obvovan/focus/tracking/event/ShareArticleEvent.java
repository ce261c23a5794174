/*
 * Records an article share as a "Social" event with action "share" and label "unknown", plus a
 * pageSocialShareCategory entry of "artikel".
 */
package de.obvovan.focus.tracking.event;

public class ShareArticleEvent extends BaseDefaultEvent {
    public ShareArticleEvent() {
        super();
    }

    @Override
    protected void addEventData() {
        super.addEventData();
        dataMap.put("pageSocialShareCategory", "artikel");
    }

    @Override
    protected Object getCategory() {
        return "Social";
    }

    @Override
    protected Object getAction() {
        return "share";
    }

    @Override
    protected Object getLabel() {
        return "unknown";
    }
}
