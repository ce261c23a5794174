package de.obvovan.focus.light;

import com.google.android.gms.tagmanager.Container;

import de.obvovan.focus.util.tagmanager.BaseGtmValueCollection;

/**
 * Contains some configuration values to deal with the lightversion of the website for low-performance devices and/or low bandwidth
 */
public class LightConfiguration extends BaseGtmValueCollection {

    private String lightDialogInfoText;
    private float lightMaxKiloBytesPerSecond;


    @Override
    public void onContainerUpdate(Container container) {
        // Refreshed on each container update; until the first one, the text is null and the
        // threshold 0.
        lightDialogInfoText = container.getString("light_dialog_info_text");
        // Narrowed to float to compare with the average bandwidth.
        lightMaxKiloBytesPerSecond = (float) container.getDouble("light_max_kilo_bytes_per_second");
    }

    public String getLightDialogInfoText() {
        return lightDialogInfoText;
    }

    public float getLightMaxKiloBytesPerSecond() {
        return lightMaxKiloBytesPerSecond;
    }
}
