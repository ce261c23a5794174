/*
 * Obtains a VideoAutoPlayRepository from RepoModule.INSTANCE using a SharedPrefsManager and a
 * RemoteConfigManager, forwarded in that order, and rejects a null result with an exception.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.repo.VideoAutoPlayRepository;
import de.obvovan.focus.domain.manager.RemoteConfigManager;
import de.obvovan.focus.domain.manager.SharedPrefsManager;

public final class RepoModule_ProvideVideoAutoPlayRepositoryFactory implements Provider {
  @Override
  public VideoAutoPlayRepository get() {
    // Always throws AssertionError, so the static method is the only route.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static VideoAutoPlayRepository provideVideoAutoPlayRepository(
      SharedPrefsManager sharedPrefsManager, RemoteConfigManager remoteConfigManager) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideVideoAutoPlayRepository(sharedPrefsManager, remoteConfigManager));
  }
}
