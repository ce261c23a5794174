/*
 * Obtains a WeatherWidgetRepository from RepoModule.INSTANCE using a FolAppApi, a LocationApi and
 * a LocationManager. Each API comes from its own client and Retrofit chain in FocusNetworkModule
 * or LocationNetworkModule, and a null result throws.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.network.api.FolAppApi;
import de.obvovan.focus.data.network.api.LocationApi;
import de.obvovan.focus.data.repo.WeatherWidgetRepository;
import de.obvovan.focus.domain.manager.LocationManager;

public final class RepoModule_ProvideWeatherWidgetsRepositoryFactory implements Provider {
  @Override
  public WeatherWidgetRepository get() {
    // Always throws AssertionError.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static WeatherWidgetRepository provideWeatherWidgetsRepository(FolAppApi folAppApi,
      LocationApi locationApi, LocationManager locationManager) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideWeatherWidgetsRepository(folAppApi, locationApi, locationManager));
  }
}
