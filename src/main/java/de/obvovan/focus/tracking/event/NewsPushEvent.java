/*
 * News push events: each nested class takes an article id, stores it as a string that
 * BasePushEvent turns into the label, and fixes its own action, from "receive" to "open my news".
 * The category comes from BasePushEvent as "Push".
 */
package de.obvovan.focus.tracking.event;

public abstract class NewsPushEvent extends BasePushEvent {
	/**
	 * Private, so new kinds of news push event must be nested here.
	 */
	private NewsPushEvent(Object... extraData) {
		super(extraData);
	}

	public static class Received extends NewsPushEvent {
		public Received(long articleId) {
			// The long id becomes a string first, e.g. 4711 gives the label "4711"; the other
			// nested classes do the same.
			super(String.valueOf(articleId));
		}

		@Override protected Object getAction() {
			return "receive";
		}
	}

	public static class Dismissed extends NewsPushEvent {
		public Dismissed(long articleId) {
			super(String.valueOf(articleId));
		}

		@Override protected Object getAction() {
			return "dismiss";
		}
	}

	public static class SettingsClicked extends NewsPushEvent {
		public SettingsClicked(long articleId) {
			super(String.valueOf(articleId));
		}

		@Override protected Object getAction() {
			return "open settings";
		}
	}

	public static class SharedClicked extends NewsPushEvent {
		public SharedClicked(long articleId) {
			super(String.valueOf(articleId));
		}

		@Override protected Object getAction() {
			return "share";
		}
	}

	public static class Favorited extends NewsPushEvent {
		public Favorited(long articleId) {
			super(String.valueOf(articleId));
		}

		@Override protected Object getAction() {
			return "favorite";
		}
	}

	public static class ArticleOpened extends NewsPushEvent {
		public ArticleOpened(long articleId) {
			super(String.valueOf(articleId));
		}

		@Override protected Object getAction() {
			return "open article";
		}
	}

	public static class StackedOpened extends NewsPushEvent {
		public StackedOpened(long articleId) {
			super(String.valueOf(articleId));
		}

		@Override protected Object getAction() {
			return "open my news";
		}
	}
}
