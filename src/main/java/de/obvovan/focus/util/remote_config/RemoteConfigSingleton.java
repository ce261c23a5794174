/*
 * Wraps the Firebase Remote Config instance in one lazily created object. Creation loads defaults
 * from an XML resource and activates any earlier fetch, so reads work before the network answers.
 * fetchAndActivate fetches with a very short expiry in development mode and a 15-minute one
 * otherwise, then activates on success and reports it to statistics.
 */
package de.obvovan.focus.util.remote_config;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import de.obvovan.focus.R;
import de.obvovan.focus.resource.AppModus;
import de.obvovan.focus.util.StatisticsTracker;
import de.obvovan.focus.util.Utils;

import java.util.concurrent.TimeUnit;

public class RemoteConfigSingleton {

    //region Class level members

    private static RemoteConfigSingleton instance;

    //endregion

    //region Members

    private final FirebaseRemoteConfig firebaseRemoteConfig;

    //endregion

    //region Creators

    public static synchronized RemoteConfigSingleton getInstance() {
        if (instance == null) {
            instance = new RemoteConfigSingleton();
        }
        return instance;
    }

    private RemoteConfigSingleton() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Activating here applies values fetched in an earlier run, so they are visible without
        // waiting for a new fetch.
        firebaseRemoteConfig.activate();
    }

    //endregion

    //region Methods

    public void fetchAndActivate() {
        long cacheExpiration;
        boolean debugMode = AppModus.isDevelopment();

        if (debugMode) {
            // In development a cached value older than 1 second counts as stale, so nearly every
            // call goes to the network; in release, 15 minutes gives 900 seconds.
            cacheExpiration = 1;
        } else {
            cacheExpiration = TimeUnit.MINUTES.toSeconds(15);
        }

        FirebaseRemoteConfigSettings.Builder configSettingsBuilder =
                new FirebaseRemoteConfigSettings.Builder();
        if (debugMode) {
            configSettingsBuilder.setMinimumFetchIntervalInSeconds(0);
        }
        firebaseRemoteConfig.setConfigSettingsAsync(configSettingsBuilder.build());

        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {

            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    if (Utils.isLoggingEnabled()) {
                        Log.d(Utils.getLogTag(RemoteConfigSingleton.class, this, "onComplete"), "Fetch succeeded");
                    }
                    // Fetched values only take effect once activated. On failure nothing is
                    // activated, so previously active values or the XML defaults stay in use.
                    FirebaseRemoteConfig.getInstance().activate();
                    StatisticsTracker.onRemoteConfigFetched();
                } else {
                    if (Utils.isLoggingEnabled()) {
                        Log.d(Utils.getLogTag(RemoteConfigSingleton.class, this, "onComplete"), "Fetch failed");
                    }
                }
            }
        });
    }

    //endregion
}
