/*
 * Wraps the Burda OkHttpClient into a Retrofit via BurdaProductsNetworkModel.INSTANCE, and the
 * result then feeds provideBurdaProductApi. A null result throws.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class BurdaProductsNetworkModel_ProvideBurdaProductsRetrofitFactory implements Provider {
  @Override
  public Retrofit get() {
    // Always throws AssertionError.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static Retrofit provideBurdaProductsRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(BurdaProductsNetworkModel.INSTANCE.provideBurdaProductsRetrofit(okHttpClient));
  }
}
