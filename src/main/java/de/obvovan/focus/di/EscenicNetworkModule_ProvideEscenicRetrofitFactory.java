/*
 * Middle link of the Escenic network chain: takes the OkHttpClient from its provider, lets
 * EscenicNetworkModule wrap it in a Retrofit, and that Retrofit then feeds the EscenicApi factory.
 */
package de.obvovan.focus.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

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
public final class EscenicNetworkModule_ProvideEscenicRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> provideEscenicOkHttpClientProvider;

  public EscenicNetworkModule_ProvideEscenicRetrofitFactory(Provider<OkHttpClient> provideEscenicOkHttpClientProvider) {
    this.provideEscenicOkHttpClientProvider = provideEscenicOkHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched on each call, so whether two Retrofits share one client depends on how
    // its provider is bound.
    return provideEscenicRetrofit(provideEscenicOkHttpClientProvider.get());
  }

  public static Retrofit provideEscenicRetrofit(OkHttpClient okHttpClient) {
    // A null result from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(EscenicNetworkModule.INSTANCE.provideEscenicRetrofit(okHttpClient));
  }
}
