/*
 * Creates the OkHttpClient for the demographics network code: get() resolves a SharedPrefsManager
 * and passes it to DemographicsNetworkModule.provideOkHttpClient. The client it yields is what
 * DemographicsNetworkModule_ProvideRetrofitFactory consumes to build Retrofit.
 */
package de.obvovan.focus.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import de.obvovan.focus.domain.manager.SharedPrefsManager;

import okhttp3.OkHttpClient;

public final class DemographicsNetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<SharedPrefsManager> sharedPrefsProvider;

  public DemographicsNetworkModule_ProvideOkHttpClientFactory(Provider<SharedPrefsManager> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public OkHttpClient get() {
    // The provider is asked again on every get(), so whether the same SharedPrefsManager comes
    // back depends on how that provider is scoped.
    return provideOkHttpClient(sharedPrefsProvider.get());
  }

  public static OkHttpClient provideOkHttpClient(SharedPrefsManager sharedPrefs) {
    return Preconditions.checkNotNullFromProvides(DemographicsNetworkModule.INSTANCE.provideOkHttpClient(sharedPrefs));
  }
}
