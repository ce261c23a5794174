/*
 * Records a tap on the live sports teaser under "SportLiveTeaser" with action "clicked" and the
 * caller's label.
 */
package de.obvovan.focus.tracking.event;

public class SportBannerClicked extends BaseDefaultEvent {
    public SportBannerClicked(String label) {
        super(label);
    }

    @Override
    protected Object getCategory() {
        return "SportLiveTeaser";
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
