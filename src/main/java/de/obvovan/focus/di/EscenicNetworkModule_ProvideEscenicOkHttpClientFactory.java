/*
 * Dagger factory at the start of the Escenic network chain: it has EscenicNetworkModule build the
 * OkHttpClient from SharedPrefsManager, and that client in turn feeds the Retrofit factory. The
 * factory keeps no instance of its own, so every get() asks the module again.
 */
package de.obvovan.focus.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.focus.domain.manager.SharedPrefsManager;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EscenicNetworkModule_ProvideEscenicOkHttpClientFactory implements Provider<OkHttpClient> {
  private final Provider<SharedPrefsManager> sharedPrefsManagerProvider;

  public EscenicNetworkModule_ProvideEscenicOkHttpClientFactory(Provider<SharedPrefsManager> sharedPrefsManagerProvider) {
    this.sharedPrefsManagerProvider = sharedPrefsManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideEscenicOkHttpClient(sharedPrefsManagerProvider.get());
  }

  // Static so a caller that already holds a SharedPrefsManager can build the client without a
  // provider; the null check still applies.
  public static OkHttpClient provideEscenicOkHttpClient(SharedPrefsManager sharedPrefsManager) {
    return Preconditions.checkNotNullFromProvides(EscenicNetworkModule.INSTANCE.provideEscenicOkHttpClient(sharedPrefsManager));
  }
}
