package de.obvovan.focus.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvovan.focus.data.network.api.DemographicsApi;
import de.obvovan.focus.data.repo.DemographicsRepository;
import de.obvovan.focus.domain.manager.LocationManager;

/**
 * Dagger factory wiring the demographics API and location manager into the repository; the module
 * must not return null, or checkNotNullFromProvides throws.
 */
public final class RepoModule_ProvideDemographicsRepositoryFactory implements Factory<DemographicsRepository> {
  public static DemographicsRepository provideDemographicsRepository(DemographicsApi api,
      LocationManager locationManager) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideDemographicsRepository(api, locationManager));
  }
}
