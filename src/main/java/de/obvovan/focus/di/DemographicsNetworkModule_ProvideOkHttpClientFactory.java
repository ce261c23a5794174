package de.obvovan.focus.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvovan.focus.domain.manager.SharedPrefsManager;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for the demographics OkHttpClient, configured from shared prefs; a null result
 * throws NullPointerException.
 */
public final class DemographicsNetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideOkHttpClient(SharedPrefsManager sharedPrefs) {
    return Preconditions.checkNotNullFromProvides(DemographicsNetworkModule.INSTANCE.provideOkHttpClient(sharedPrefs));
  }
}
