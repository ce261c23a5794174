package de.obvovan.focus.util.debug;

import android.app.Application;

/**
 * Entry point for starting a new session against the running application.
 */
public interface ApplauseManager {
    /**
     * @param application Application to register against
     */
    void startNewSession(Application application);
}
