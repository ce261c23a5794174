/*
 * Extends Volley's BasicNetwork so that each request that returns a response is tracked in two
 * ways. Its URL is stored as the Crashlytics key "last_url", and its throughput is folded into a
 * running average. If super.performRequest throws, neither step runs. One average field is shared
 * by every request that goes through this network instance.
 */
package de.obvovan.focus.util.net;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;
import de.obvovan.focus.tracking.CrashlyticsTracker;

import de.obvovan.focus.util.Utils;

public class MonitoredNetwork extends BasicNetwork {

    private Float averageKiloBytesPerSecond = null;

    /**
     * This class monitors network performance.
     *
     * @param httpStack HTTP stack to be used
     */
    public MonitoredNetwork(HttpStack httpStack) {
        super(httpStack);
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Runs first, so a VolleyError skips the tracking below.
        NetworkResponse networkResponse = super.performRequest(request);
        CrashlyticsTracker.setString("last_url", request.getUrl());
        monitorBandwidth(request, networkResponse);
        return networkResponse;
    }

    private void monitorBandwidth(Request<?> request, NetworkResponse response) {
        // Skips 304 responses and empty bodies, so these never add a sample to the average.
        if (!response.notModified && response.data.length > 0) {
            float elapsedSeconds = response.networkTimeMs / 1000f;
            // Example: 51200 bytes in 500 ms gives 51200 / 0.5 / 1024 = 100 KB/s.
            float kiloBytesPerSecond = (response.data.length / elapsedSeconds / 1024f);
            calculateAverageKiloBytesPerSecond(kiloBytesPerSecond);
            if (Utils.isLoggingEnabled()) {
                Log.i(Utils.getLogTag(this, "intercept"), "\n\n URL: " + request.getUrl() +
                        "\n Elapsed seconds: " + elapsedSeconds +
                        "\n Content length: " + response.data.length +
                        "\n Kilo bytes per second: " + kiloBytesPerSecond +
                        "\n Average kilo bytes per second: " + averageKiloBytesPerSecond);
            }
        }
    }

    /**
     * Each new sample weighs one half, so older samples fade out. From an average of 100, a sample
     * of 50 gives 75, and a following sample of 25 gives 50. The method is synchronized so that
     * concurrent calls cannot interleave the read and the write.
     */
    private synchronized void calculateAverageKiloBytesPerSecond(float kiloBytesPerSecond){
        if (averageKiloBytesPerSecond == null) {
            averageKiloBytesPerSecond = kiloBytesPerSecond;
        } else {
            averageKiloBytesPerSecond = (averageKiloBytesPerSecond + kiloBytesPerSecond) / 2f;
        }
    }

    /**
     * Returns null until the first non-empty response has been measured.
     */
    public Float getAverageKiloBytesPerSecond(){
        return averageKiloBytesPerSecond;
    }

}
