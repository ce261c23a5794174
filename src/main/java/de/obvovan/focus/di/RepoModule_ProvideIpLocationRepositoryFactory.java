/*
 * Produces the LocationRepository backed by a LocationApi, delegating to
 * RepoModule.provideIpLocationRepository and failing on a null result.
 * AppModule_ProvideLocationDataManagerFactory wraps that repository into a LocationManager.
 */
package de.obvovan.focus.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import de.obvovan.focus.data.network.api.LocationApi;
import de.obvovan.focus.data.repo.LocationRepository;

public final class RepoModule_ProvideIpLocationRepositoryFactory implements Factory<LocationRepository> {
  private final Provider<LocationApi> apiProvider;

  public RepoModule_ProvideIpLocationRepositoryFactory(Provider<LocationApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LocationRepository get() {
    return provideIpLocationRepository(apiProvider.get());
  }
  public static LocationRepository provideIpLocationRepository(LocationApi api) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideIpLocationRepository(api));
  }
}
