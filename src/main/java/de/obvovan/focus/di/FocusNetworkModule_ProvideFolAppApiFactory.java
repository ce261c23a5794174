/*
 * Builds a FolAppApi from a Retrofit through FocusNetworkModule.INSTANCE, the last step after the
 * FolApp client and Retrofit factories. A null result throws.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.network.api.FolAppApi;

import retrofit2.Retrofit;

public final class FocusNetworkModule_ProvideFolAppApiFactory implements Provider {
  @Override
  public FolAppApi get() {
    // Always throws.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static FolAppApi provideFolAppApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(FocusNetworkModule.INSTANCE.provideFolAppApi(retrofit));
  }
}
