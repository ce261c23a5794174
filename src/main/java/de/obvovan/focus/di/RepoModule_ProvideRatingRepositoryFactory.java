/*
 * Obtains a RatingRepository from RepoModule.INSTANCE using a RemoteConfigManager, a
 * SharedPrefsManager and a PackageInfo. The PackageInfo comes from providePackageInfo with a
 * Context, and a null result raises NullPointerException.
 */
package de.obvovan.focus.di;

import android.content.pm.PackageInfo;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.repo.RatingRepository;
import de.obvovan.focus.domain.manager.RemoteConfigManager;
import de.obvovan.focus.domain.manager.SharedPrefsManager;

public final class RepoModule_ProvideRatingRepositoryFactory implements Provider {
  @Override
  public RatingRepository get() {
    // Always throws AssertionError.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static RatingRepository provideRatingRepository(RemoteConfigManager remoteConfigManager,
      SharedPrefsManager sharedPrefsManager, PackageInfo packageInfo) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideRatingRepository(remoteConfigManager, sharedPrefsManager, packageInfo));
  }
}
