package de.obvovan.focus.util.net;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * A Volley request whose JSON answer is parsed with the app's Gson (DataProvider.getGson()) into
 * an instance of the given class. A body is sent as it is when it is a String, else as its JSON.
 */
public class GsonRequest<T> extends Request<T> {

    private static final String PROTOCOL_CHARSET = "utf-8";

    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    private final byte[] body;
    /**
     * The app's Gson settings; a request may register its own type adapters here before its
     * answer is parsed.
     */
    protected final GsonBuilder gsonBuilder = DataProvider.getGson().newBuilder();

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, null, clazz, null, listener, errorListener, createDefaultRetryPolicy());
    }

    public GsonRequest(Uri uri, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(uri != null ? uri.toString() : null, clazz, listener, errorListener);
    }

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener, RetryPolicy retryPolicy) {
        this(Method.GET, url, null, clazz, null, listener, errorListener, retryPolicy);
    }

    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener, RetryPolicy retryPolicy) {
        this(Method.GET, url, null, clazz, headers, listener, errorListener, retryPolicy);
    }

    public GsonRequest(int method, String url, Object body, Class<T> clazz, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener, RetryPolicy retryPolicy) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        if (body == null) {
            this.body = null;
        } else if (body instanceof String) {
            this.body = convertStringToUtfBytes((String) body);
        } else {
            this.body = convertStringToUtfBytes(DataProvider.getGson().toJson(body));
        }
        setRetryPolicy(retryPolicy);
    }

    public static RetryPolicy createDefaultRetryPolicy() {
        return new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * For requests whose server may take long: 10 s timeout, two retries.
     */
    public static RetryPolicy createLongPendingRetryPolicy() {
        return new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    public static byte[] convertStringToUtfBytes(String string) {
        return string == null ? null : string.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Puts this request on the app's default queue.
     */
    public GsonRequest<T> start() {
        DataProvider.getInstance().getDefaultRequestQueue().add(this);
        return this;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : Collections.emptyMap();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + PROTOCOL_CHARSET;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            final String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET)));
            final T result = gsonBuilder.create().fromJson(json, clazz);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException | IllegalArgumentException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
