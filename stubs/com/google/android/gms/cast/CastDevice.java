// Stand-in for Google Cast (play-services-cast / play-services-cast-framework): the served library needs
// the Play services app to start (it loads its engine from it), which no host here has. Cast devices are
// hardware: none is found unless a test hands one over (SessionManager.startSession); a session then
// plays what the app loads as the receiver would, as state, without a device.
package com.google.android.gms.cast;

/** A receiver on the network; a test hands one over. */
public class CastDevice {
    private final String deviceId;
    private final String friendlyName;

    public CastDevice(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
