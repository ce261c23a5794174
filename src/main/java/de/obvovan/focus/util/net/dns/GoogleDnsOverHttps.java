/*
 * Resolves a hostname to a single IPv4 address through Google's public DNS-over-HTTPS JSON
 * endpoint and caches each result per hostname until its TTL runs out. lookup hands off to
 * determineInetAddresses, which answers from the cache while an entry is unexpired and otherwise
 * runs requestAddressFromNet: an HTTPS GET, then parsing of the JSON body, then conversion of the
 * dotted-quad string to four bytes. Each internal failure along that path is raised as
 * GoogleDnsOverHttpsException and turned into UnknownHostException at lookup, the only checked
 * exception the Dns interface allows.
 */
package de.obvovan.focus.util.net.dns;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import de.obvovan.focus.util.Utils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleDnsOverHttps implements Dns {

    private OkHttpClient okHttpClient;
    /**
     * Maps hostname to its cached result; a ConcurrentHashMap because lookup may run on several
     * threads at once. Entries are overwritten on refresh and never removed.
     */
    private Map<String, DnsCacheEntry> dnsCache;

    public GoogleDnsOverHttps() {
        // Each timeout is 3 seconds and failed connections are not retried, so a slow or
        // unreachable endpoint fails fast; the pool keeps up to 5 idle connections for 2 minutes
        // so repeated lookups can reuse one.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .connectTimeout(3, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .connectionPool(new ConnectionPool(5, 2, TimeUnit.MINUTES))
                .build();
        dnsCache = new ConcurrentHashMap<>();
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Rejected early so a null never reaches the URL or the cache key, since ConcurrentHashMap
        // does not accept null keys.
        if(hostname == null) {
            throw new UnknownHostException("hostname == null!");
        }

        try {
            return determineInetAddresses(hostname);
        } catch (GoogleDnsOverHttpsException e) {
            // The internal exception is kept as cause so callers can tell whether the request, the
            // body or the JSON failed.
            UnknownHostException unknownHostException = new UnknownHostException("Could not resolve host(" + hostname + ") by Googles DNS over HTTPS");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

    private List<InetAddress> determineInetAddresses(String hostname) throws GoogleDnsOverHttpsException, UnknownHostException {
        List<InetAddress> addresses = fetchFromCacheIfValid(hostname);
        // An empty list means either no entry or an expired one. Two threads missing at the same
        // time both query the network, and the later put wins.
        if(addresses.isEmpty()) {
            AddressEntry addressEntry = requestAddressFromNet(hostname);
            // getByAddress builds the address from the four bytes without another DNS query and
            // keeps the hostname attached to it.
            addresses = Collections.singletonList(Inet4Address.getByAddress(hostname, addressEntry.byteAddress));
            // Converts the TTL into an absolute expiry: TTL 300 read at time T gives T + 300000
            // ms. A TTL of 0 gives an expiry equal to now, which the strict comparison in
            // fetchFromCacheIfValid already treats as expired.
            long expiryTimestampInMs = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(addressEntry.ttlInS);
            dnsCache.put(hostname, new DnsCacheEntry(expiryTimestampInMs, addresses));
        }
        return addresses;
    }

    private List<InetAddress> fetchFromCacheIfValid(String hostname) {
        List<InetAddress> addresses = Collections.emptyList();
        DnsCacheEntry cachedEntry = dnsCache.get(hostname);
        // Strict less-than, so an entry is valid only before its expiry instant.
        if(cachedEntry != null && System.currentTimeMillis() < cachedEntry.expiryTimestampInMs) {
            addresses = cachedEntry.addresses;
        }
        return addresses;
    }

    private AddressEntry requestAddressFromNet(String hostname) throws GoogleDnsOverHttpsException {
        Response response = performDnsRequest(hostname);
        return extractAddressEntry(response.body());
    }

    private Response performDnsRequest(String hostname) throws GoogleDnsOverHttpsException {
        String url = "https://dns.google.com/resolve?name=" + hostname;
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            // Executed through Firebase Performance's wrapper so the request is traced; an
            // IOException, timeouts included, becomes GoogleDnsOverHttpsException carrying the
            // URL.
            return FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request));
        } catch (IOException e) {
            throw new GoogleDnsOverHttpsException("Google HTTPS DNS request failed with URL: " + url, e);
        }
    }

    /**
     * The HTTP status is not checked, so an error reply still reaches the JSON parser, which fails
     * when Answer is missing.
     */
    private AddressEntry extractAddressEntry(ResponseBody body) throws GoogleDnsOverHttpsException {
        if (body != null) {
            try {
                // string() reads the whole body and closes it.
                return extractAddressEntry(body.string());
            } catch (IOException e) {
                throw new GoogleDnsOverHttpsException("Unable to read DNS answer response body", e);
            }
        }
        throw new GoogleDnsOverHttpsException("DNS answer Response body is null");
    }

    private AddressEntry extractAddressEntry(String responseBody) throws GoogleDnsOverHttpsException {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            JSONArray answerArray = jsonObject.getJSONArray("Answer");
            // Only the last element of Answer is used. If its data is not a dotted quad, for
            // example a host name, convertToByteAddress throws; an empty Answer array gives index
            // -1 and getJSONObject throws JSONException.
            JSONObject answerObject = answerArray.getJSONObject(answerArray.length() - 1);
            byte[] byteAddress = convertToByteAddress(answerObject.getString("data"));
            // optLong yields 0 when TTL is absent, so such an answer is never served from the
            // cache.
            long ttlInS = answerObject.optLong("TTL");
            return new AddressEntry(ttlInS, byteAddress);
        } catch (JSONException e) {
            throw new GoogleDnsOverHttpsException("Unable to parse DNS answer JSON. Raw string: " + responseBody, e);
        }
    }

    private byte[] convertToByteAddress(String addressString) throws GoogleDnsOverHttpsException {
        byte[] bytes = new byte[4];
        // split takes a regex, so the dot is escaped; an IPv6 string or any text with other than
        // four dot-separated parts fails the length check.
        String[] split = addressString.split("\\.");
        if(split.length != 4) {
            throw new GoogleDnsOverHttpsException("Address string must have 4 number segments: " + addressString);
        }
        for(int i = 0; i < 4; i++) {
            // Any value outside 0 to 255, including the -1 passed as fallback, is rejected.
            int number = Utils.parseInt(split[i], -1);
            if(number > 255 || number < 0) {
                throw new GoogleDnsOverHttpsException("Unable to parse DNS answer JSON. Raw address string: " + addressString);
            }
            // The cast keeps the low 8 bits, so 200 is stored as -56 and reads back as 200 when
            // treated as unsigned.
            bytes[i] = (byte) number;
        }
        return bytes;
    }

    /**
     * TTL and raw address from one answer, passed from extractAddressEntry to
     * determineInetAddresses.
     */
    private static class AddressEntry {

        private final long ttlInS;
        private final byte[] byteAddress;

        AddressEntry(long ttlInS, byte[] byteAddress) {
            this.ttlInS = ttlInS;
            this.byteAddress = byteAddress;
        }

    }

    /**
     * Cached addresses with their absolute expiry time in milliseconds since the epoch.
     */
    private static class DnsCacheEntry {

        private long expiryTimestampInMs;
        private List<InetAddress> addresses;

        DnsCacheEntry(long expiryTimestampInMs, List<InetAddress> addresses) {
            this.expiryTimestampInMs = expiryTimestampInMs;
            this.addresses = addresses;
        }
    }

}
