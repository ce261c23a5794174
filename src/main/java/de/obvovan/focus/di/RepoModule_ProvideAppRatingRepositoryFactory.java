/*
 * Exposes RepoModule.provideAppRatingRepository only through the static method, which takes the
 * remote config, prefs manager and Context and rejects a null result. The instance get() always
 * throws AssertionError, so this type holds no providers and cannot supply a repository by itself.
 */
package de.obvovan.focus.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvovan.focus.data.repo.AppRatingRepository;
import de.obvovan.focus.domain.manager.SharedPrefsManager;
import de.obvovan.focus.domain.remote_config.AppRatingRemoteConfig;

public final class RepoModule_ProvideAppRatingRepositoryFactory implements Factory<AppRatingRepository> {
  @Override
  public AppRatingRepository get() {
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static AppRatingRepository provideAppRatingRepository(AppRatingRemoteConfig remoteConfig,
      SharedPrefsManager prefsManager, Context context) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideAppRatingRepository(remoteConfig, prefsManager, context));
  }
}
