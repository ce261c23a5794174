/*
 * Push events labelled "Tor-Alarm: " plus the message type; each nested class fixes one action
 * string.
 */
package de.obvovan.focus.tracking.event;

public abstract class FootballPushEvent extends BasePushEvent {
	/**
	 * Private, so only the classes nested here can call it.
	 */
	private FootballPushEvent(Object... extraData) {
		super(extraData);
	}

	/**
	 * Replaces the push label, e.g. type "goal" gives "Tor-Alarm: goal" and null gives "Tor-Alarm:
	 * null".
	 */
	@Override protected Object getLabel() {
		return "Tor-Alarm: " + getExtraData(0);
	}

	public static class Received extends FootballPushEvent {
		public Received(String messageType) {
			super(messageType);
		}

		@Override protected Object getAction() {
			return "receive";
		}
	}

	public static class Dismissed extends FootballPushEvent {
		public Dismissed(String messageType) {
			super(messageType);
		}

		@Override protected Object getAction() {
			return "dismiss";
		}
	}

	public static class SettingsClicked extends FootballPushEvent {
		public SettingsClicked(String messageType) {
			super(messageType);
		}

		@Override protected Object getAction() {
			return "open settings";
		}
	}

	public static class TickerOpened extends FootballPushEvent {
		public TickerOpened(String messageType) {
			super(messageType);
		}

		@Override protected Object getAction() {
			return "open ticker";
		}
	}
}
