package de.obvovan.focus.regio;

import de.obvovan.focus.util.remote_config.BaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote config of the regional location picker: radius default and stops, and its messages.
 */
public class RegioLocationRemoteConfig extends BaseRemoteConfig {

    public int getDefaultLocationRadiusInMeter() {
        return (int) getLong("regio_default_location_radius_in_meter");
    }

    /**
     * The radius stops of the seek bar in ascending meters, configured as a comma separated list,
     * e.g. "5000,10000,25000,50000". Entries that are no numbers are skipped.
     */
    public List<Integer> getLocationRadiusInMeterInterval() {
        List<Integer> interval = new ArrayList<>();
        for (String entry : getString("regio_location_radius_in_meter_interval").split(",")) {
            try {
                interval.add(Integer.parseInt(entry.trim()));
            } catch (NumberFormatException ignored) {
                // not a stop
            }
        }
        return interval;
    }

    public String getLocationAutoCompleteError() {
        return getString("regio_location_auto_complete_error");
    }

    public String getLocationAutoCompletePlaceNotAvailable() {
        return getString("regio_location_auto_complete_place_not_available");
    }
}
