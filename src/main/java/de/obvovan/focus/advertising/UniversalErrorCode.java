package de.obvovan.focus.advertising;

import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;

/**
 * Maps errors from other ad networks onto the Google Mobile Ads AdRequest error codes so failures
 * are reported with one code set.
 */
public enum UniversalErrorCode {

    /**
     * Something happened internal; for instance, an invalid response was received from the ad server.
     */
    INTERNAL_ERROR(AdRequest.ERROR_CODE_INTERNAL_ERROR),

    /**
     * The ad request was invalid; for instance, the ad unit ID was incorrect.
     */
    INVALID_REQUEST(AdRequest.ERROR_CODE_INVALID_REQUEST),

    /**
     * The ad request was unsuccessful due to network connectivity.
     */
    NETWORK_ERROR(AdRequest.ERROR_CODE_NETWORK_ERROR),

    /**
     * The ad request was successful, but no ad was returned due to lack of ad inventory.
     */
    NO_FILL(AdRequest.ERROR_CODE_NO_FILL),
    ;

    private final int dfpErrorCode;

    UniversalErrorCode(int dfpErrorCode) {
        this.dfpErrorCode = dfpErrorCode;
    }

    public int getDfpErrorCode() {
        return dfpErrorCode;
    }

    /**
     * Only network and no-fill errors keep their meaning. Every other Facebook code, including
     * unknown ones, becomes INTERNAL_ERROR.
     */
    public static UniversalErrorCode fromAmazon(com.amazon.device.ads.AdError adError) {
        switch (adError.getCode()) {
            case NETWORK_ERROR:
            case NETWORK_TIMEOUT:
                return NETWORK_ERROR;
            case NO_FILL:
                return NO_FILL;
            case REQUEST_ERROR:
                return INVALID_REQUEST;
            default:
                return INTERNAL_ERROR;
        }
    }

    /**
     * Facebook's network and no-fill errors keep their meaning; every other code counts as
     * internal.
     */
    public static UniversalErrorCode fromFacebook(AdError adError) {
        switch (adError.getErrorCode()) {
            case AdError.NETWORK_ERROR_CODE:
                return NETWORK_ERROR;
            case AdError.NO_FILL_ERROR_CODE:
                return NO_FILL;
            default:
                return INTERNAL_ERROR;
        }
    }

}
