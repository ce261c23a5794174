/*
 * Obtains the CtfNetworkModule OkHttpClient from a SharedPrefsManager, so the prefs manager must
 * exist before any Ctf network object. The client then feeds provideCtfRetrofit.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.domain.manager.SharedPrefsManager;

import okhttp3.OkHttpClient;

public final class CtfNetworkModule_ProvideCtfHttpClientFactory implements Provider {
  @Override
  public OkHttpClient get() {
    // Always throws AssertionError.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static OkHttpClient provideCtfHttpClient(SharedPrefsManager sharedPrefsManager) {
    return Preconditions.checkNotNullFromProvides(CtfNetworkModule.INSTANCE.provideCtfHttpClient(sharedPrefsManager));
  }
}
