/*
 * Records a topic subscription toggle under "Settings Thema", with the channel name as label.
 */
package de.obvovan.focus.tracking.event;

public class ChannelSubscriptionChanged extends BaseDefaultEvent {
    public ChannelSubscriptionChanged(String channelName, boolean subscribed) {
        // true becomes "activate" and false "deactivate", stored at index 1 as the action.
        super(channelName, subscribed ? "activate" : "deactivate");
    }

    @Override
    protected Object getCategory() {
        return "Settings Thema";
    }

    @Override
    protected Object getAction() {
        return getExtraData(1);
    }

    @Override
    protected Object getLabel() {
        return getExtraData(0);
    }
}
