/*
 * Obtains the BurdaProductsNetworkModel OkHttpClient with no inputs. It is the first step of that
 * module's chain and feeds provideBurdaProductsRetrofit; a null result throws.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class BurdaProductsNetworkModel_ProvideBurdaProductsOkHttpClientFactory implements Provider {
  @Override
  public OkHttpClient get() {
    // Always throws.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static OkHttpClient provideBurdaProductsOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(BurdaProductsNetworkModel.INSTANCE.provideBurdaProductsOkHttpClient());
  }
}
