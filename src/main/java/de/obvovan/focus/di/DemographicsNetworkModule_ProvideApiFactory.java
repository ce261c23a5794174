/*
 * Builds the DemographicsApi from a Retrofit instance: each get() asks the provider for a Retrofit
 * and passes it to DemographicsNetworkModule.provideApi, and the static provideApi is the same
 * path without a provider.
 */
package de.obvovan.focus.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import de.obvovan.focus.data.network.api.DemographicsApi;

import retrofit2.Retrofit;

public final class DemographicsNetworkModule_ProvideApiFactory
    implements Factory<DemographicsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DemographicsNetworkModule_ProvideApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DemographicsApi get() {
    return provideApi(retrofitProvider.get());
  }

  public static DemographicsApi provideApi(Retrofit retrofit) {
    // A null from the module surfaces as a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(DemographicsNetworkModule.INSTANCE.provideApi(retrofit));
  }
}
