/*
 * Records a tap under "Comments" with action "clicked" and the caller's label.
 */
package de.obvovan.focus.tracking.event;

public class CommentsClicked extends BaseDefaultEvent {
    public CommentsClicked(String label) {
        super(label);
    }

    @Override
    protected Object getCategory() {
        return "Comments";
    }

    @Override
    protected Object getAction() {
        return "clicked";
    }

    @Override
    protected Object getLabel() {
        return getExtraData(0);
    }
}
