// Stand-in for Google Cast (play-services-cast / play-services-cast-framework): the served library needs
// the Play services app to start (it loads its engine from it), which no host here has. Cast devices are
// hardware: none is found unless a test hands one over (SessionManager.startSession); a session then
// plays what the app loads as the receiver would, as state, without a device.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    /** The receiver app does not know whether its TV shows it (CEC unsupported). */
    public static final int ACTIVE_INPUT_STATE_UNKNOWN = -1;

    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession(String sessionId, CastDevice castDevice) {
        super(sessionId);
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
    }

    /** Throws when the session is no longer connected, as a lost receiver does. */
    public int getActiveInputState() {
        if (!connected) {
            throw new IllegalStateException("Not connected to a device");
        }
        return ACTIVE_INPUT_STATE_UNKNOWN;
    }
}
