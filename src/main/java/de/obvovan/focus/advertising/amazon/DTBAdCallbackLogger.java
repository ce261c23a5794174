/*
 * Writes debug log entries for Amazon bid callbacks: one overload summarizes a successful
 * DTBAdResponse, the other logs an AdError message. Tags come from Utils with the callback class
 * plus the callback method name, so success and failure lines can be told apart.
 */
package de.obvovan.focus.advertising.amazon;

import android.util.Log;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;

import de.obvovan.focus.util.Utils;

import java.util.List;

public class DTBAdCallbackLogger {

    /**
     * Null responses are skipped and nothing is logged.
     */
    public static void logMe(DTBAdResponse dtbAdResponse) {
        if (dtbAdResponse != null) {
            StringBuilder adSizesSb = new StringBuilder();
            final List<DTBAdSize> dtbAds = dtbAdResponse.getDTBAds();
            // Each size becomes one line of the form slot -> width, height, so a single 320x50
            // slot produces one line ending in 320, 50.
            for (DTBAdSize dtbAd : dtbAds) {
                adSizesSb.append(dtbAd.getSlotUUID())
                        .append(" -> ")
                        .append(dtbAd.getWidth())
                        .append(", ")
                        .append(dtbAd.getHeight())
                        .append("\n");
            }
            final String msg = String.format("ad count: %s, bid id: %s, default price points: %s, host: %s, mo pub keywords: %s, ad sizes: %s",
                    dtbAdResponse.getAdCount(), dtbAdResponse.getBidId(), dtbAdResponse.getDefaultPricePoints(),
                    dtbAdResponse.getHost(), dtbAdResponse.getMoPubKeywords(), adSizesSb.toString());
            Log.d(Utils.getLogTag(DTBAdCallback.class, "onSuccess"), msg);
        }
    }

    /**
     * Logs only the error message; a null error produces no output.
     */
    public static void logMe(AdError adError) {
        if (adError != null) {
            Log.d(Utils.getLogTag(DTBAdCallback.class, "onFailure"), adError.getMessage());
        }
    }

}
