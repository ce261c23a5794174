/*
 * Supplies a LocationManager on demand: get() pulls a LocationRepository from the injected
 * provider and passes it through the static method to AppModule's provideLocationDataManager,
 * which callers can also invoke directly with a repository.
 */
package de.obvovan.focus.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvovan.focus.data.repo.LocationRepository;
import de.obvovan.focus.domain.manager.LocationManager;

import javax.inject.Provider;

public final class AppModule_ProvideLocationDataManagerFactory implements Factory<LocationManager> {
  private final Provider<LocationRepository> repoProvider;

  public AppModule_ProvideLocationDataManagerFactory(Provider<LocationRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LocationManager get() {
    return provideLocationDataManager(repoProvider.get());
  }

  public static LocationManager provideLocationDataManager(LocationRepository repo) {
    // A null result from the module throws a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocationDataManager(repo));
  }
}
