/*
 * Supplies the Amazon ad size array for bid requests: a single 320x50 banner whose slot id depends
 * on whether Amazon testing is enabled in UniversalAdConfig.
 */
package de.obvovan.focus.advertising.amazon;

import com.amazon.device.ads.DTBAdSize;

import de.obvovan.focus.advertising.UniversalAdConfig;

public class DTBAdSizeCreator {

    private static String getSlotUuid() {
        return UniversalAdConfig.isAmazonTestingEnabled() ? "TEST_SLOT_UUID_PLACEHOLDER" : "SLOT_UUID_PLACEHOLDER";
    }

    public static DTBAdSize[] createAdSizes() {
        return create320x50(getSlotUuid());
    }

    private static DTBAdSize[] create320x50(String slotUuid) {
        return new DTBAdSize[]{
                new DTBAdSize(320, 50, slotUuid)
        };
    }

}
