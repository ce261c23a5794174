/*
 * Obtains a SportWidgetRepository from RepoModule.INSTANCE with only a DataStorePrefsManager,
 * which itself needs the application Context and Moshi. A null result throws.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.repo.SportWidgetRepository;
import de.obvovan.focus.domain.manager.DataStorePrefsManager;

public final class RepoModule_ProvideSportWidgetRepositoryFactory implements Provider {
  @Override
  public SportWidgetRepository get() {
    // Always throws, so callers must use the static method.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static SportWidgetRepository provideSportWidgetRepository(
      DataStorePrefsManager dataStorePrefsManager) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideSportWidgetRepository(dataStorePrefsManager));
  }
}
