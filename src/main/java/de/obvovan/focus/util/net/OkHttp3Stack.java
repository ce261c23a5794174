/*
 * Executes Volley requests over OkHttp. For each call, executeRequest builds a fresh client that
 * reuses the base client's DNS, connection pool, connection specs, socket factory and interceptors
 * but takes its timeouts from the Volley request. It then translates the Volley method, headers
 * and body into an OkHttp request, runs it through the Firebase Performance wrapper, and converts
 * the status, headers and body stream back into Volley's HttpResponse.
 */
package de.obvovan.focus.util.net;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import de.obvovan.focus.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttp3Stack extends BaseHttpStack {

	private final OkHttpClient client;

	private List<Interceptor> releaseInterceptors = new ArrayList<>();
	private List<Interceptor> debugInterceptors = new ArrayList<>();

	OkHttp3Stack(OkHttpClient client) {
		this.client = client;
	}

	@Override
	public HttpResponse executeRequest(Request<?> volleyRequest, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
		// A new builder per call lets each Volley request carry its own timeouts, while sharing
		// the base client's connection pool keeps connections reusable across these short-lived
		// clients.
		OkHttpClient.Builder builder = new OkHttpClient.Builder();

		// The same value, e.g. 2500 ms, bounds connect, read and write separately.
		int timeoutMs = volleyRequest.getTimeoutMs();
		builder.authenticator(FolAuthenticator.getInstance())
				.dns(client.dns())
				.connectionPool(client.connectionPool())
				.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
				.readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
				.writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
				.connectionSpecs(client.connectionSpecs())
				.sslSocketFactory(client.sslSocketFactory())
				.authenticator(FolAuthenticator.getInstance());

		// Application and network interceptors are copied into the matching lists, so each runs at
		// the same stage as on the base client.
		for (Interceptor interceptor : client.interceptors()) {
			builder.addInterceptor(interceptor);
		}

		for (Interceptor interceptor : client.networkInterceptors()) {
			builder.addNetworkInterceptor(interceptor);
		}


		okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
		requestBuilder.url(volleyRequest.getUrl());

		//Add all headers
		Map<String, String> headers = volleyRequest.getHeaders();
		// Request headers go in first, then additionalHeaders; addHeader appends rather than
		// replaces, so a name present in both maps is sent twice.
		for (String headerName : headers.keySet()) {
			requestBuilder.addHeader(headerName, headers.get(headerName));
		}

		for (String headerName : additionalHeaders.keySet()) {
			requestBuilder.addHeader(headerName, additionalHeaders.get(headerName));
		}

		// A Volley method code outside the handled set throws IllegalStateException here, before
		// any network call is made.
		setConnectionParametersForRequest(requestBuilder, volleyRequest);

		okhttp3.Request okHttpRequest = requestBuilder.build();
		Response okHttpResponse = FirebasePerfOkHttpClient.execute(builder.build().newCall(okHttpRequest));

		Headers responseHeaders = okHttpResponse.headers();
		List<Header> headerList = new ArrayList<Header>();
		// Headers are walked by index, so repeated header names each become their own Header
		// entry, in response order.
		for (int i = 0, len = responseHeaders.size(); i < len; i++) {
			final String name = responseHeaders.name(i), value = responseHeaders.value(i);
			if (name != null) {
				headerList.add(new Header(name, value));
			}
		}

		ResponseBody body = okHttpResponse.body();
		if (body != null) {
			// The body's byte stream is handed to Volley unread, with OkHttp's long content length
			// cast to int.
			return new HttpResponse(okHttpResponse.code(), headerList, (int) body.contentLength(), body.byteStream());
		} else {
			if (Utils.isLoggingEnabled()) {
				Log.w(Utils.getLogTag(this), "Returning HTTP response without content length and byte stream");
			}
			return new HttpResponse(okHttpResponse.code(), headerList);
		}
	}

	/**
	 * Maps each Volley method code to an OkHttp method: POST, PUT and PATCH always get a body,
	 * while GET, DELETE, HEAD, OPTIONS and TRACE send none.
	 */
	private static void setConnectionParametersForRequest(okhttp3.Request.Builder builder, Request<?> request) throws IOException, AuthFailureError {
		switch (request.getMethod()) {
			case Request.Method.GET:
				builder.get();
				break;
			case Request.Method.POST:
				builder.post(createRequestBody(request));
				break;
			case Request.Method.PUT:
				builder.put(createRequestBody(request));
				break;
			case Request.Method.DELETE:
				builder.delete();
				break;
			case Request.Method.HEAD:
				builder.head();
				break;
			case Request.Method.OPTIONS:
				builder.method("OPTIONS", null);
				break;
			case Request.Method.TRACE:
				builder.method("TRACE", null);
				break;
			case Request.Method.PATCH:
				builder.patch(createRequestBody(request));
				break;
			// With a post body this becomes a POST using the post-body content type; with none,
			// the builder keeps OkHttp's default GET.
			case Request.Method.DEPRECATED_GET_OR_POST:
				byte[] postBody = request.getPostBody();
				if (postBody != null) {
					builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
				}
				break;
			default:
				throw new IllegalStateException("Unknown method type.");
		}
	}

	/**
	 * Returns an empty body when the request has no body.
	 */
	private static RequestBody createRequestBody(Request r) throws AuthFailureError {
		final byte[] body = r.getBody();
		// OkHttp rejects a null body for POST, PUT and PATCH, so a missing body becomes zero bytes
		// with no media type.
		if (body == null) return RequestBody.create(null, new byte[0]);

		return RequestBody.create(MediaType.parse(r.getBodyContentType()), body);
	}
}
