/*
 * Dagger factory at the end of the Escenic network chain: on each get() it takes a Retrofit from
 * its provider and hands it to EscenicNetworkModule, which builds the EscenicApi from it.
 */
package de.obvovan.focus.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.focus.data.network.api.EscenicApi;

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
public final class EscenicNetworkModule_ProvideEscenicApiFactory implements Provider<EscenicApi> {
  // Resolved only inside get(), so no Retrofit is requested until an EscenicApi is.
  private final Provider<Retrofit> provideEscenicRetrofitProvider;

  public EscenicNetworkModule_ProvideEscenicApiFactory(Provider<Retrofit> provideEscenicRetrofitProvider) {
    this.provideEscenicRetrofitProvider = provideEscenicRetrofitProvider;
  }

  @Override
  public EscenicApi get() {
    return provideEscenicApi(provideEscenicRetrofitProvider.get());
  }

  public static EscenicApi provideEscenicApi(Retrofit retrofit) {
    // A null result from the module fails here with a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(EscenicNetworkModule.INSTANCE.provideEscenicApi(retrofit));
  }
}
