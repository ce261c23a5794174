/*
 * Builds Volley JSON requests through the nested RequestFactory, which logs each call when logging
 * is on and passes most URLs through UrlUtils.replaceOrAppendCstParam1 before building the
 * request. Each request gets a retry policy: by default a 2500 ms initial timeout with 3 retries,
 * or a custom one from the factory. When Volley asks for headers, getHeaders returns the normal
 * map unchanged, except in geek mode, where FolAuthenticator adds an authentication header keyed
 * on the request URL.
 */
package de.obvovan.focus.util.net;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.debug.GeekTools;
import de.obvovan.focus.util.url.UrlUtils;

import java.util.Map;

import org.json.JSONObject;

public class FolRequest extends JsonObjectRequest {
    public static long REQUEST_FUTURE_MAX_TIMEOUT_MS = 7500;
    public static long LONG_REQUEST_FUTURE_MAX_TIMEOUT_MS = 22500;

    // only call through factory method
    FolRequest(int method, String url, JSONObject jsonRequest,
                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        // Volley's DefaultRetryPolicy adds timeout times multiplier after each failure, so a
        // multiplier of 1 doubles the timeout: 2500, 5000, 10000 and 20000 ms over up to four
        // attempts.
        setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1));
    }
    /**
     * Same as the default constructor, but the caller picks the retry policy.
     */
    FolRequest(int method, String url, JSONObject jsonRequest,
                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, RetryPolicy customRetryPolicy) {
        super(method, url, jsonRequest, listener, errorListener);
        setRetryPolicy(customRetryPolicy);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Checked on every header request, so switching geek mode affects requests that are
        // already queued.
        if(GeekTools.isGeek()) {
            // decorate Map that is returned by super()
            return FolAuthenticator.getInstance().appendAuthenticationHeader(getUrl(), super.getHeaders());
        }
        else {
            return super.getHeaders();
        }
    }

    /**
     * Single entry point for FolRequest, because the constructors are package-private.
     */
    public static class RequestFactory {

        /**
         * A GET with no body whose 7500 ms initial timeout doubles on each of 3 retries: 7500,
         * 15000, 30000 and 60000 ms.
         */
        public FolRequest createLongPendingRequest(String rawUrl, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            int method = Request.Method.GET; // could make parameter
            // Logs the raw URL, before the cst rewrite is applied.
            if (Utils.isLoggingEnabled()) Log.d(Utils.getLogTag(RequestFactory.class, "createRequest"), "method: " + method + ", url: " + (rawUrl));
            return new FolRequest(method, UrlUtils.replaceOrAppendCstParam1(rawUrl), null, listener, errorListener, new DefaultRetryPolicy(7500, 3, 1));
        }

        /**
         * A GET with no body and the default 2500 ms retry policy.
         */
        public FolRequest createRequest(String rawUrl, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            int method = Request.Method.GET; // could make parameter
            if (Utils.isLoggingEnabled()) Log.d(Utils.getLogTag(RequestFactory.class, "createRequest"), "method: " + method + ", url: " + (rawUrl));
            return new FolRequest(method, UrlUtils.replaceOrAppendCstParam1(rawUrl), null, listener, errorListener);
        }

        /**
         * jsonRequest is sent as the body; JsonObjectRequest accepts null for requests without
         * one.
         */
        public FolRequest createRequest(int method, String rawUrl, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            if (Utils.isLoggingEnabled()) Log.d(Utils.getLogTag(RequestFactory.class, "createRequest"), "method: " + method + ", url: " + (rawUrl));
            return new FolRequest(method, UrlUtils.replaceOrAppendCstParam1(rawUrl), jsonRequest, listener, errorListener);
        }

        public FolRequest createSportRequest(int method, String rawUrl, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            if (Utils.isLoggingEnabled()) Log.d(Utils.getLogTag(RequestFactory.class, "createSportRequest"), "method: " + method + ", url: " + (rawUrl));
            // The sport host takes the url as it is, without the cst parameter.
            return new FolRequest(method, rawUrl, jsonRequest, listener, errorListener);
        }

        /**
         * Like createSportRequest, this uses rawUrl unchanged, without the cst rewrite.
         */
        public FolRequest createFootballSubscriptionRequest(int method, String rawUrl, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
            if (Utils.isLoggingEnabled()) Log.d(Utils.getLogTag(RequestFactory.class, "createSportRequest"), "method: " + method + ", url: " + (rawUrl));
            return new FolRequest(method, rawUrl, jsonRequest, listener, errorListener);
        }
    }
}
