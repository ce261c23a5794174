/*
 * Turns errors from Volley requests into readable log text and answers questions about them. Each
 * public helper first flattens the throwable's cause chain into the VolleyErrors it contains,
 * outermost first. The formatter then appends each error's message, status code, headers and up to
 * 2500 characters of body. The lookups search the same list for a status code or the first network
 * response.
 */
package de.obvovan.focus.util.net;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.debug.StackTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VolleyUtils {

	/**
	 * The log tag comes from the logging object; a null throwable logs nothing.
	 */
	public static void logVolleyError(Object loggingClass, Throwable volleyError) {
		String logTag = Utils.getLogTag(loggingClass);
		logVolleyErrorWithStackTrace(logTag, volleyError);
	}

	public static void logVolleyError(Object loggingClass, String error, Throwable volleyError) {
		// The error text becomes part of the log tag rather than of the logged message.
		String logTag = Utils.getLogTag(loggingClass, error);
		logVolleyErrorWithStackTrace(logTag, volleyError);
	}

	private static void logVolleyErrorWithStackTrace(String logTag, Throwable throwable) {
		if (throwable != null) {
			String requestError = formatVolleyError(throwable);
			Log.e(logTag, requestError);
			Log.e(logTag, "*Stack Trace:\n" + StackTrace.getStackTraceWithCauses(throwable));
		}
	}

	public static String formatVolleyError(Throwable throwable) {
		List<VolleyError> volleyErrors = extractVolleyErrors(throwable);

		// The outer throwable's own message leads the text; a null throwable or null message leads
		// with nothing.
		String message = (throwable != null ? throwable.getMessage() : "");
		StringBuilder formattedErrorMessage = new StringBuilder(message != null ? message : "");

		// Example: a wrapper exception whose cause is a VolleyError with status 404 yields the
		// wrapper's message followed by one block holding the Volley message, status 404, headers
		// and body.
		for (VolleyError volleyError : volleyErrors) {
			formattedErrorMessage.append("\n*Volley error message: ").append(volleyError.getMessage())
					.append("\n*Network response: ").append(formatNetworkResponse(volleyError.networkResponse));
		}

		return formattedErrorMessage.toString();
	}

	private static String formatNetworkResponse(NetworkResponse networkResponse) {
		StringBuilder formattedNetworkResponse = new StringBuilder();
		if (networkResponse != null) {
			formattedNetworkResponse
					.append("\n*Status code: ").append(String.valueOf(networkResponse.statusCode));

			if (networkResponse.headers != null) {
				formattedNetworkResponse
						.append("\n*Response headers:\n").append(formatHeaderMap(networkResponse.headers));
			}

			formattedNetworkResponse.append(formatResponseBody(networkResponse));
		}
		return formattedNetworkResponse.toString();
	}

	private static String formatHeaderMap(Map<String, String> headerMap) {
		// A null header map yields an empty string; otherwise each header becomes a tab-indented
		// "name: value" line.
		Set<Map.Entry<String, String>> headers = Collections.emptySet();
		if (headerMap != null) headers = headerMap.entrySet();

		StringBuilder header = new StringBuilder();
		for (Map.Entry<String, String> headerEntry : headers) {
			header.append("\t").append(headerEntry.getKey()).append(": ").append(headerEntry.getValue()).append("\n");
		}

		return header.toString();
	}

	private static String formatResponseBody(NetworkResponse networkResponse) {
		StringBuilder formattedResponseBody = new StringBuilder();

		String responseBody = StringUtils.convertToUtf8String(networkResponse.data);
		// When the conversion returns null, no body section is added.
		if (responseBody != null) {
			// Truncate long response bodies
			if (responseBody.length() > 2500) {
				// A 4000-character body keeps characters 0 to 2499.
				responseBody = responseBody.substring(0, 2500);
			}
			formattedResponseBody.append("\n*Raw response body (truncated):\n").append(responseBody);
		}

		return formattedResponseBody.toString();
	}

	public static List<VolleyError> extractVolleyErrors(Throwable throwable) {
		return extractVolleyErrors(throwable, new ArrayList<VolleyError>());
	}

	/**
	 * Recurses down getCause, adding each VolleyError found, so the list runs outermost to
	 * innermost and ends when a cause is null.
	 */
	private static List<VolleyError> extractVolleyErrors(Throwable throwable, List<VolleyError> list) {
		if (throwable == null) {
			return list;
		}
		if (throwable instanceof VolleyError) {
			list.add((VolleyError) throwable);
		}
		return extractVolleyErrors(throwable.getCause(), list);
	}

	public static boolean causedByHttpStatusCode(Throwable throwable, int statusCode) {
		// Returns true if any VolleyError in the chain carries a response with exactly this
		// status, e.g. 401; errors without a response are skipped.
		for (VolleyError volleyError : extractVolleyErrors(throwable)) {
			NetworkResponse networkResponse = volleyError.networkResponse;
			if (networkResponse != null && networkResponse.statusCode == statusCode) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tries to unwrap the given throwable to the first network response that caused it.
	 *
	 * @return the networkResponse if found, null otherwise
	 */
	public static NetworkResponse extractNetworkResponse(Throwable throwable) {
		// Searches outermost first, skipping VolleyErrors without a response, so a deeper error's
		// response can still be returned.
		for (VolleyError volleyError : extractVolleyErrors(throwable)) {
			NetworkResponse networkResponse = volleyError.networkResponse;
			if (networkResponse != null) {
				return networkResponse;
			}
		}
		return null;
	}
}
