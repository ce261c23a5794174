/*
 * Records an outbound link under "Outbound": the target URL is the action and the source URL the
 * label.
 */
package de.obvovan.focus.tracking.event;

public class OutboundEvent extends BaseDefaultEvent {
	public OutboundEvent(String sourceURL, String targetURL) {
		super(sourceURL, targetURL);
	}

	@Override protected Object getCategory() {
		return "Outbound";
	}

	@Override protected Object getAction() {
		return getExtraData(1);
	}

	@Override protected Object getLabel() {
		return getExtraData(0);
	}
}
