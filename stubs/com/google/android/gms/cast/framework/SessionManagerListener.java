// Stand-in for Google Cast (play-services-cast / play-services-cast-framework): the served library needs
// the Play services app to start (it loads its engine from it), which no host here has. Cast devices are
// hardware: none is found unless a test hands one over (SessionManager.startSession); a session then
// plays what the app loads as the receiver would, as state, without a device.
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T extends Session> {
    void onSessionStarting(T session);

    void onSessionStarted(T session, String sessionId);

    void onSessionStartFailed(T session, int error);

    void onSessionEnding(T session);

    void onSessionEnded(T session, int error);

    void onSessionResuming(T session, String sessionId);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionResumeFailed(T session, int error);

    void onSessionSuspended(T session, int reason);
}
