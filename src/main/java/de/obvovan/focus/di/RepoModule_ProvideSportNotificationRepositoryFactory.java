/*
 * Obtains a SportNotificationRepository from RepoModule.INSTANCE using four inputs: a
 * DataStorePrefsManager, a FolAppApi, a RemoteConfigManager and a PushNotificationManager. The
 * FolAppApi needs the whole FolApp client and Retrofit chain, which in turn needs a
 * SharedPrefsManager, so all of these are resolved first.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.network.api.FolAppApi;
import de.obvovan.focus.data.repo.SportNotificationRepository;
import de.obvovan.focus.domain.manager.DataStorePrefsManager;
import de.obvovan.focus.domain.manager.RemoteConfigManager;
import de.obvovan.focus.push.PushNotificationManager;

public final class RepoModule_ProvideSportNotificationRepositoryFactory implements Provider {
  @Override
  public SportNotificationRepository get() {
    // Always throws AssertionError.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static SportNotificationRepository provideSportNotificationRepository(
      DataStorePrefsManager dataStorePrefsManager, FolAppApi folAppApi,
      RemoteConfigManager remoteConfigManager,
      PushNotificationManager pushNotificationManager) {
    // A null result raises NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideSportNotificationRepository(dataStorePrefsManager, folAppApi, remoteConfigManager, pushNotificationManager));
  }
}
