/*
 * Passes each OkHttp request through unchanged and, once the response arrives, records its URL for
 * crash reports, keeping the five most recent JSON responses and the five most recent other
 * responses in separate queues; the URL is also logged when logging is enabled.
 */
package de.obvovan.focus.util.net;

import android.text.TextUtils;
import android.util.Log;

import de.obvovan.focus.tracking.CrashlyticsTracker;
import de.obvovan.focus.util.Utils;

import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class LoggingInterceptor implements Interceptor {
	
	private Queue<String> lastUrls = new ConcurrentLinkedQueue<>();
	private Queue<String> lastJsonUrls = new ConcurrentLinkedQueue<>();
	
	@Override
	public Response intercept(Chain chain) throws IOException {
		final Request request = chain.request();
		final Response response = chain.proceed(request);
		
		final String requestUrl = request.url().toString();
		// Classification uses the response's Content-Type, so it can only happen after proceed
		// returns; a missing header counts as non-JSON.
		addLastUrlForCrashTracking(requestUrl, response.header("Content-Type"));
		
		if (Utils.isLoggingEnabled()) {
			Log.i(Utils.getLogTag(this, "intercept"), "\n\n URL: " + request.url());
		}

		return response;
	}
	
	private void addLastUrlForCrashTracking(String url, String contentType) {
		if (contentType != null && contentType.contains("json")) {
			addJsonUrlForCrashTracking(url);
		} else {
			addOtherUrlForCrashTracking(url);
		}
	}
	
	private void addOtherUrlForCrashTracking(String url) {
		lastUrls.offer(url);
		// The sixth offer makes the size 6, so the oldest URL is polled; the joined list then
		// replaces the crash key's previous value.
		if (lastUrls.size() > 5) {
			lastUrls.poll();
		}
		CrashlyticsTracker.setString("last_urls", TextUtils.join("\n", lastUrls));
	}
	
	private void addJsonUrlForCrashTracking(String url) {
		lastJsonUrls.offer(url);
		if (lastJsonUrls.size() > 5) {
			lastJsonUrls.poll();
		}
		CrashlyticsTracker.setString("last_json_urls", TextUtils.join("\n", lastJsonUrls));
	}

}
