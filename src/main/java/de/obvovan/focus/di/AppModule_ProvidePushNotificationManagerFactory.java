/*
 * Obtains a PushNotificationManager from AppModule.INSTANCE using four collaborators: the
 * application Context, a SharedPrefsManager, a RemoteConfigManager and a DataStorePrefsManager.
 * Each must be resolved before the call, and a null result raises an exception.
 */
package de.obvovan.focus.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.domain.manager.DataStorePrefsManager;
import de.obvovan.focus.domain.manager.RemoteConfigManager;
import de.obvovan.focus.domain.manager.SharedPrefsManager;
import de.obvovan.focus.push.PushNotificationManager;

public final class AppModule_ProvidePushNotificationManagerFactory implements Provider {
  @Override
  public PushNotificationManager get() {
    // Always throws AssertionError, so callers must use the static method.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static PushNotificationManager providePushNotificationManager(Context applicationContext,
      SharedPrefsManager sharedPrefsManager, RemoteConfigManager remoteConfigManager,
      DataStorePrefsManager dataStorePrefsManager) {
    // Passes the arguments through unchanged and in declaration order; swapping the two prefs
    // managers would not compile because their types differ.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePushNotificationManager(applicationContext, sharedPrefsManager, remoteConfigManager, dataStorePrefsManager));
  }
}
