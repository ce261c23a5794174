/*
 * Wraps the Location OkHttpClient into a Retrofit via LocationNetworkModule.INSTANCE, and the
 * result feeds provideApi. A null result is rejected.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class LocationNetworkModule_ProvideRetrofitFactory implements Provider {
  @Override
  public Retrofit get() {
    // Always throws AssertionError.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(LocationNetworkModule.INSTANCE.provideRetrofit(okHttpClient));
  }
}
