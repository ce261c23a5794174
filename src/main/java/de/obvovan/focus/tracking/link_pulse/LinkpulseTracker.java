/*
 * Static entry points that turn click and pageview data into tracking requests. Each call checks
 * validity, builds a new LP4Logger with fixed identifiers and debug off, and sends the event.
 * Invalid data is dropped without a request, and exceptions from the logger are only printed.
 */
package de.obvovan.focus.tracking.link_pulse;

import android.util.Log;

import de.obvovan.focus.util.Utils;

public class LinkpulseTracker {

	public static void trackClick(LinkpulseClickData clickData) {

		// Click data is logged even when invalid, so the values of dropped clicks still show up in
		// the log.
		if (Utils.isLoggingEnabled()) {
			String logTag = Utils.getLogTag(LinkpulseTracker.class, "trackClick");
			Log.d(logTag, clickData.getLogMessage());
		}

		if (clickData.isValid()) {

			LP4Logger logger = createDefaultInstance();

			try {
				logger.logClick(clickData.getFromPage(), clickData.getPosition(), clickData.getToPage());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public static void trackPageView(LinkpulsePageViewData pageViewData) {

		// Pageviews, unlike clicks, are logged only when valid.
		if (Utils.isLoggingEnabled() && pageViewData.isValid()) {
			String logTag = Utils.getLogTag(LinkpulseTracker.class, "trackPageView");
			Log.d(logTag, pageViewData.getLogMessage());
		}

		if (pageViewData.isValid()) {

			LP4Logger logger = createDefaultInstance();

			try {
				logger.logPageview(pageViewData.getPage(), pageViewData.getTitle(), pageViewData.getChannel());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Both identifiers are the same fixed constant; the installation id opens each query string
	 * and the app id becomes the host part of every page URL.
	 */
	private static LP4Logger createDefaultInstance() {
		final String installationId = "LINKPULSE_ID_PLACEHOLDER";
		final String appId = "LINKPULSE_ID_PLACEHOLDER";
		LP4Logger logger = new LP4Logger(installationId, appId);
		logger.setDebugMode(false);
		return logger;
	}

}
