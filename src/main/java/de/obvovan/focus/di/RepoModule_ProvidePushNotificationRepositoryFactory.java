/*
 * Obtains a PushNotificationRepository from RepoModule.INSTANCE using a PushNotificationManager, a
 * RemoteConfigManager and a SharedPrefsManager. The PushNotificationManager itself needs the
 * SharedPrefsManager and RemoteConfigManager, so those are resolved before it; a null result
 * throws.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.repo.PushNotificationRepository;
import de.obvovan.focus.domain.manager.RemoteConfigManager;
import de.obvovan.focus.domain.manager.SharedPrefsManager;
import de.obvovan.focus.push.PushNotificationManager;

public final class RepoModule_ProvidePushNotificationRepositoryFactory implements Provider {
  @Override
  public PushNotificationRepository get() {
    // Always throws.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static PushNotificationRepository providePushNotificationRepository(
      PushNotificationManager pushNotificationManager, RemoteConfigManager remoteConfigManager,
      SharedPrefsManager sharedPrefsManager) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.providePushNotificationRepository(pushNotificationManager, remoteConfigManager, sharedPrefsManager));
  }
}
