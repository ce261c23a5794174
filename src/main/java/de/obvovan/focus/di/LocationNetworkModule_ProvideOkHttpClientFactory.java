/*
 * Obtains the LocationNetworkModule OkHttpClient with no inputs, the first step before
 * provideRetrofit. A null result throws.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class LocationNetworkModule_ProvideOkHttpClientFactory implements Provider {
  @Override
  public OkHttpClient get() {
    // Always throws.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(LocationNetworkModule.INSTANCE.provideOkHttpClient());
  }
}
