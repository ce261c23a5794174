/*
 * Turns an OkHttpClient into a Retrofit instance by delegating to
 * DemographicsNetworkModule.provideRetrofit. It sits between the OkHttpClient factory and the
 * DemographicsApi factory, so the client is resolved first, then Retrofit, then the API.
 */
package de.obvovan.focus.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DemographicsNetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public DemographicsNetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(okHttpClientProvider.get());
  }
  public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(DemographicsNetworkModule.INSTANCE.provideRetrofit(okHttpClient));
  }
}
