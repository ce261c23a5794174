/*
 * Builds a LocationApi from a Retrofit through LocationNetworkModule.INSTANCE, after that module's
 * client and Retrofit steps. A null result throws.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.network.api.LocationApi;

import retrofit2.Retrofit;

public final class LocationNetworkModule_ProvideApiFactory implements Provider {
  @Override
  public LocationApi get() {
    // Always throws.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static LocationApi provideApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(LocationNetworkModule.INSTANCE.provideApi(retrofit));
  }
}
