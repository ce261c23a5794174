/*
 * Turns the FolApp OkHttpClient into a Retrofit through FocusNetworkModule.INSTANCE, and the
 * result feeds provideFolAppApi. A null result is rejected.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class FocusNetworkModule_ProvideFolAppRetrofitFactory implements Provider {
  @Override
  public Retrofit get() {
    // Always throws.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static Retrofit provideFolAppRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(FocusNetworkModule.INSTANCE.provideFolAppRetrofit(okHttpClient));
  }
}
