/*
 * Obtains the FocusNetworkModule OkHttpClient from a SharedPrefsManager, which therefore has to be
 * resolved first. This client is then passed to provideFolAppRetrofit.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.domain.manager.SharedPrefsManager;

import okhttp3.OkHttpClient;

public final class FocusNetworkModule_ProvideFolAppOkHttpClientFactory implements Provider {
  @Override
  public OkHttpClient get() {
    // Always throws AssertionError.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static OkHttpClient provideFolAppOkHttpClient(SharedPrefsManager sharedPrefsManager) {
    return Preconditions.checkNotNullFromProvides(FocusNetworkModule.INSTANCE.provideFolAppOkHttpClient(sharedPrefsManager));
  }
}
