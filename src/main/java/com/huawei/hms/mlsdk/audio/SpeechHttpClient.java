/*
 * Sends the speech service's HTTP requests through one shared instance. It resolves server base
 * URLs through GRS, joins each with a path via normalizeUrl, attaches a freshly built JSON header
 * set, and then either enqueues an asynchronous GET or POST or runs a blocking POST that walks the
 * URL list in order. Every request method takes an HttpClient that createHttpClient must supply
 * first. executeSynthesis records each blocking call in pendingRequests under its task id, so that
 * cancelRequest, called from another thread, can cancel the call in flight.
 */
package com.huawei.hms.mlsdk.audio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.ml.grs.CountryCodeHelper;
import com.huawei.hms.ml.grs.GrsRegionUtils;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.tts.download.data.ModelQueryRequest;
import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

public final class SpeechHttpClient {
    /**
     * Maps a task id to the Submit that executeSynthesis started last for it. It is synchronized
     * because cancelRequest removes entries from other threads. A retry against the next URL
     * overwrites the entry, so a cancel always reaches the current call. Only cancelRequest
     * removes entries.
     */
    private Map<String, Submit> pendingRequests = Collections.synchronizedMap(new HashMap<String, Submit>());
    /**
     * Created on the first createHttpClient call whose SSL setup gets that far, then reused by
     * every later client.
     */
    private X509TrustManager trustManager = null;

    /**
     * The config argument is not used, and the shared instance passes null.
     */
    SpeechHttpClient(ClientConfig config) {

    }

    /**
     * Builds a new map on every call, so each request, including each retry URL in
     * executeSynthesis, gets its own random X-Request-ID. App id, package name and certificate
     * fingerprint come from the application setting when one is set, and are otherwise loaded from
     * resources. The isHmsCore header is added only when HmsCoreUtils reports HMS Core.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        Context context = com.huawei.hms.mlsdk.common.MLApplication.getInstance().getAppContext();
        MLApplicationSetting appSetting = null;
        if (MLApplication.getInstance().getAppSetting() != null) {
            appSetting = MLApplication.getInstance().getAppSetting();
        } else {
            appSetting = MLApplicationSetting.fromResource(context);
        }
        UUID randomUUID = UUID.randomUUID();
        if (HmsCoreUtils.isHmsCore()) {
            Logger.i("HttpUtils", "Request from HMS Core!");
            headerMap.put("isHmsCore", "1");
        }
        Logger.i("HttpUtils", "X-Request-ID:" + randomUUID);
        headerMap.put("Content-Type", "application/json");
        headerMap.put("X-Request-ID", String.valueOf(randomUUID));
        headerMap.put("X-User-Agent", "X-User-Agent");
        headerMap.put("appId", appSetting.getAppId());
        headerMap.put("HMS-APPLICATION-ID", appSetting.getAppId());
        headerMap.put("X-Package-Name", appSetting.getPackageName());
        // The country code is prepared again from the context on every header build.
        headerMap.put("X-Country-Code", CountryCodeHelper.getInstance().prepare(context, false).getCountryCode());
        headerMap.put("supplierId", "supplierId");
        headerMap.put("accept", "application/json");
        headerMap.put("certFingerprint", appSetting.getCertFingerprint());
        headerMap.put("Authorization", "Bearer " + MLApplication.getInstance().getAuthorizationToken());
        headerMap.put("X-Mlkit-Version", "3.13.0.301");
        return headerMap;
    }

    /**
     * The holder class is initialised on the first call, and JVM class initialisation makes that
     * single creation thread-safe.
     */
    public static final SpeechHttpClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * When GRS reports a country code, the URLs come from a vision-search GRS client built for
     * that country; otherwise the default GRS lookup for the app context is used. The list order
     * sets priority, because callers take index 0 or try the entries in order.
     */
    public List<String> getGrsUrls() {
        String grsCountryCode = GrsRegionUtils.getGrsCountryCode();
        Logger.i("HttpUtils", "GRS countryCode is " + grsCountryCode);
        if (null != grsCountryCode) {
            return GrsUtils.getVisionSearchUrls(GrsUtils.initGrsVisionSearchClientWithCountry(MLApplication.getInstance().getAppContext(), grsCountryCode));
        } else {
            return GrsUtils.getUrls(MLApplication.getInstance().getAppContext(), false);
        }
    }

    static class InstanceHolder {
        static final SpeechHttpClient instance = new SpeechHttpClient(null);
    }

    /**
     * Builds a new client on each call. If any of the listed SSL setup exceptions is thrown, it is
     * only logged and the client is built without the custom socket factory. The strict hostname
     * verifier and the 20000 connect, call and read timeouts are applied in either case.
     */
    public HttpClient createHttpClient() {
        Context appContext = MLApplication.getInstance().getAppContext();
        HttpClient.Builder builder = new HttpClient.Builder();
        try {
            SecureSSLSocketFactory socketFactory = SecureSSLSocketFactory.getInstance(appContext);
            if (this.trustManager == null) {
                Logger.i("HttpUtils", "trustManager init");
                this.trustManager = new SecureX509TrustManager(appContext);
            }
            builder.sslSocketFactory(socketFactory, this.trustManager);
        } catch (IOException e) {
            Logger.e("HttpUtils", e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Logger.e("HttpUtils", e.getMessage());
        } catch (CertificateException e) {
            Logger.e("HttpUtils", e.getMessage());
        } catch (KeyStoreException e) {
            Logger.e("HttpUtils", e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.e("HttpUtils", e.getMessage());
        } catch (KeyManagementException e) {
            Logger.e("HttpUtils", e.getMessage());
        }
        builder.hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER).connectTimeout(20000).callTimeout(20000).readTimeout(20000);
        // The connection pool is initialised again on every call with the arguments 5 and 5
        // seconds.
        NetworkKit.getInstance().initConnectionPool(5, 5L, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Sends a GET to the first GRS URL only, with the shared headers, and delivers the result to
     * the callback asynchronously. An empty GRS list makes get(0) throw IndexOutOfBoundsException.
     */
    public void requestSpeaker(HttpClient httpClient, String path, Callback callback) {
        List<String> grsUrls = getGrsUrls();
        Logger.d("HttpUtils", LogBuilder.of("requestSpeaker GRS:[").append(grsUrls.size()).append("]").append(grsUrls).toString(), true);
        String url = normalizeUrl(grsUrls.get(0) + path);
        Request.Builder newRequest = httpClient.newRequest();
        newRequest.url(url);
        Logger.i("HttpUtils", "requestSpeaker domian: " + url);
        for (Map.Entry<String, String> entry : buildHeaders().entrySet()) {
            newRequest.addHeader(entry.getKey(), entry.getValue());
        }
        newRequest.method("GET");
        httpClient.newSubmit(newRequest.build()).enqueue(callback);
    }

    /**
     * Posts a JSON-serialised ModelQueryRequest holding the country and the device info to the
     * first GRS URL. The call is not put into pendingRequests, so cancelRequest has no effect on
     * it.
     */
    public void requestOfflineSpeaker(String country, HttpClient httpClient, String path, Callback callback) {
        List<String> grsUrls = getGrsUrls();
        Logger.d("HttpUtils", LogBuilder.of("requestOfflineSpeaker GRS:[").append(grsUrls.size()).append("]").append(grsUrls).toString(), true);
        String url = normalizeUrl(grsUrls.get(0) + path);
        ModelQueryRequest request = new ModelQueryRequest("", country, DeviceUtils.getDeviceInfo(), 2, 1);
        httpClient.newSubmit(buildPostRequest(url, new Gson().toJson(request), httpClient)).enqueue(callback);
    }

    /**
     * Tries each GRS URL in turn and stops at the first HTTP 200. A non-200 response or a timeout
     * moves on to the next URL. A missing network, a missing app context, a SocketException or a
     * cancelled call stops at once. The error type keeps the last failure, and the response is the
     * last one execute() returned, which may be non-200 or from an earlier URL.
     */
    public RequestResult executeSynthesis(HttpClient httpClient, String path, String body, String taskId) {
        RequestResult result = new RequestResult();
        Response response = null;
        List<String> grsUrls = getGrsUrls();
        for (String serverUrl : grsUrls) {
            Logger.i("HttpUtils", "grsServerUrlList: " + normalizeUrl(serverUrl + path));
        }
        // Carried across iterations, but it becomes true only on a 200, which ends the loop at
        // once.
        boolean isSuccess = false;
        for (String serverUrl : grsUrls) {
            String url = normalizeUrl(serverUrl + path);
            Logger.i("HttpUtils", "Target domian: " + url);
            Request request = buildPostRequest(url, body, httpClient);
            Submit<ResponseBody> newSubmit = null;
            try {
                newSubmit = httpClient.newSubmit(request);
                // Registered before the blocking execute so that cancelRequest can cancel it while
                // it waits.
                this.pendingRequests.put(taskId, newSubmit);
                Response latest = newSubmit.execute();
                // Closes the previous attempt's response before replacing it. Only the final
                // response stays open, and the caller must close it.
                if (response != null) {
                    response.close();
                }
                response = latest;
                if (response != null) {
                    Logger.i("HttpUtils", "Response code: " + response.getCode());
                    isSuccess = response.getCode() == 200;
                }
                if (!isSuccess) {
                    continue;
                } else {
                    break;
                }
            } catch (IOException e) {
                Logger.e("HttpUtils", LogBuilder.of("Got response failed:").append(e.getClass().getSimpleName()).append(";reasons:").append(e.getMessage()).append(";cause:").append(e.getCause()).toString());
                // A cancelled call stops the loop without touching the error type, so any type set
                // by an earlier URL is kept.
                if (newSubmit != null && newSubmit.isCanceled()) {
                    break;
                }
                Context appContext = MLApplication.getInstance().getAppContext();
                if (appContext != null) {
                    // With no usable network the loop stops with type 3, and a SocketException
                    // stops it with type 5. An IOException whose cause is a SocketTimeoutException
                    // records type 4, and any other IOException records type 1 with a message. In
                    // both of those cases the loop goes on to the next URL.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) appContext.getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                        result.setErrorType(3);
                        break;
                    } else if (e instanceof SocketException) {
                        result.setErrorType(5);
                        break;
                    } else if (e.getCause() == null || !(e.getCause() instanceof SocketTimeoutException)) {
                        result.setErrorType(1);
                        result.setErrorMessage("Got response failed:" + e.getClass().getSimpleName() + e.getMessage());
                    } else {
                        result.setErrorType(4);
                    }
                } else {
                    result.setErrorType(3);
                    break;
                }
            } catch (IllegalStateException e) {
                Logger.e("HttpUtils", LogBuilder.of("The call has already been executed:").append(e.getMessage()).toString());
                result.setErrorType(2);
                result.setErrorMessage("The call has already been executed!");
            }
        }
        // The response is null when every attempt threw, and the caller then relies on the error
        // type alone.
        return result.withResponse(response);
    }

    private static String normalizeUrl(String url) {
        // step 1: remove leading and trailing white spaces
        String urlTemp = url.trim();
        // step 2: normalize url start with http:// or https://
        if (!(urlTemp.startsWith("http://") || urlTemp.startsWith("https://"))) {
            urlTemp = "https://" + urlTemp;
        }
        // step 3: replace multiple slashes with a single slash
        int prefixEndIndex = urlTemp.indexOf("//");
        String prefix = urlTemp.substring(0, prefixEndIndex);
        String rest = urlTemp.substring(prefixEndIndex + 2); // 切掉原有的 "//"
        // 替换 rest 中多个斜杠为一个
        String normalizedRest = rest.replaceAll("/+", "/");
        return prefix + "//" + normalizedRest;
    }

    /**
     * Builds a POST with the shared headers and the body sent as UTF-8 JSON. It is called once per
     * URL attempt, so each retry carries new headers.
     */
    private <T> Request buildPostRequest(String url, String body, HttpClient httpClient) {
        Request.Builder newRequest = httpClient.newRequest();
        newRequest.url(url);
        for (Map.Entry<String, String> entry : buildHeaders().entrySet()) {
            newRequest.addHeader(entry.getKey(), entry.getValue());
        }
        RequestBody create = RequestBodyProviders.create(MediaType.parse("application/json; charset=utf-8"), body);
        newRequest.method("POST");
        newRequest.requestBody(create);
        return newRequest.build();
    }

    /**
     * Null, empty or unknown task ids are ignored. Because the entry is removed, a second cancel
     * for the same id does nothing.
     */
    public void cancelRequest(String taskId) {
        if (!TextUtils.isEmpty(taskId)) {
            Submit submit = this.pendingRequests.remove(taskId);
            if (submit != null) {
                submit.cancel();
            }
        }
    }
}
