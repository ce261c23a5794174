/*
 * Turns the Ctf OkHttpClient into a Retrofit via CtfNetworkModule.INSTANCE, and the result is what
 * provideCtfApi consumes. A null result throws.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class CtfNetworkModule_ProvideCtfRetrofitFactory implements Provider {
  @Override
  public Retrofit get() {
    // Always throws.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static Retrofit provideCtfRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(CtfNetworkModule.INSTANCE.provideCtfRetrofit(okHttpClient));
  }
}
