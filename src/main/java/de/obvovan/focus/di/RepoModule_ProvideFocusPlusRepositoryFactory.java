/*
 * Obtains a FocusPlusRepository from RepoModule.INSTANCE with a RemoteConfigManager as its only
 * input, and turns a null result into an exception.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.repo.FocusPlusRepository;
import de.obvovan.focus.domain.manager.RemoteConfigManager;

public final class RepoModule_ProvideFocusPlusRepositoryFactory implements Provider {
  @Override
  public FocusPlusRepository get() {
    // Always throws AssertionError, so callers must use the static method.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static FocusPlusRepository provideFocusPlusRepository(RemoteConfigManager manager) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideFocusPlusRepository(manager));
  }
}
