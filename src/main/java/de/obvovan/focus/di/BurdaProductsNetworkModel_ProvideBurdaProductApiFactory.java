/*
 * Turns a Retrofit instance into a BurdaProductsApi through BurdaProductsNetworkModel.INSTANCE.
 * This is the last step in the chain client, then Retrofit, then API, so the Retrofit must be
 * built first.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.network.api.BurdaProductsApi;

import retrofit2.Retrofit;

public final class BurdaProductsNetworkModel_ProvideBurdaProductApiFactory implements Provider {
  @Override
  public BurdaProductsApi get() {
    // Always throws AssertionError.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static BurdaProductsApi provideBurdaProductApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(BurdaProductsNetworkModel.INSTANCE.provideBurdaProductApi(retrofit));
  }
}
