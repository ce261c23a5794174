/*
 * Assembles a DemographicsRepository from a DemographicsApi and a LocationManager by handing both
 * to RepoModule.provideDemographicsRepository. It joins two chains: SharedPrefsManager to
 * OkHttpClient to Retrofit to DemographicsApi, and LocationApi to LocationRepository to
 * LocationManager.
 */
package de.obvovan.focus.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import de.obvovan.focus.data.network.api.DemographicsApi;
import de.obvovan.focus.data.repo.DemographicsRepository;
import de.obvovan.focus.domain.manager.LocationManager;

public final class RepoModule_ProvideDemographicsRepositoryFactory implements Factory<DemographicsRepository> {
  private final Provider<DemographicsApi> apiProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public RepoModule_ProvideDemographicsRepositoryFactory(Provider<DemographicsApi> apiProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.apiProvider = apiProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public DemographicsRepository get() {
    // The API is resolved before the location manager, and both providers are asked again on every
    // get().
    return provideDemographicsRepository(apiProvider.get(), locationManagerProvider.get());
  }

  public static DemographicsRepository provideDemographicsRepository(DemographicsApi api,
      LocationManager locationManager) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideDemographicsRepository(api, locationManager));
  }
}
