/*
 * Records a read-aloud request as an "Article" event with action "readAloud" and label "unknown",
 * plus a pageReadAloudCategory entry of "artikel".
 */
package de.obvovan.focus.tracking.event;

public class ReadAloudArticleEvent extends BaseDefaultEvent {
    public ReadAloudArticleEvent() {
        super();
    }

    @Override
    protected void addEventData() {
        super.addEventData();
        dataMap.put("pageReadAloudCategory", "artikel");
    }

    @Override
    protected Object getCategory() {
        return "Article";
    }

    @Override
    protected Object getAction() {
        return "readAloud";
    }

    @Override
    protected Object getLabel() {
        return "unknown";
    }
}
