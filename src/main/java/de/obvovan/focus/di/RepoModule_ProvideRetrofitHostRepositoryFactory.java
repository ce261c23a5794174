/*
 * Obtains a RetrofitHostRepository from RepoModule.INSTANCE with a SharedPrefsManager as its
 * single input. A null result raises an exception instead of being returned.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.repo.RetrofitHostRepository;
import de.obvovan.focus.domain.manager.SharedPrefsManager;

public final class RepoModule_ProvideRetrofitHostRepositoryFactory implements Provider {
  @Override
  public RetrofitHostRepository get() {
    // Always throws, so only provideRetrofitHostRepository supplies the repository.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static RetrofitHostRepository provideRetrofitHostRepository(
      SharedPrefsManager sharedPrefsManager) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideRetrofitHostRepository(sharedPrefsManager));
  }
}
