/*
 * Builds a CtfApi from a Retrofit via CtfNetworkModule.INSTANCE, the final step after the client
 * and Retrofit factories; a null result is rejected.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.network.api.CtfApi;

import retrofit2.Retrofit;

public final class CtfNetworkModule_ProvideCtfApiFactory implements Provider {
  @Override
  public CtfApi get() {
    // Always throws.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static CtfApi provideCtfApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(CtfNetworkModule.INSTANCE.provideCtfApi(retrofit));
  }
}
