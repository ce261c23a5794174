/*
 * Obtains a BurdaProductsRepository from RepoModule.INSTANCE using a BurdaProductsApi and a
 * StringManager. The API comes from the Burda client, Retrofit and API chain, so that chain runs
 * first; a null result throws.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.network.api.BurdaProductsApi;
import de.obvovan.focus.data.repo.BurdaProductsRepository;
import de.obvovan.focus.domain.manager.StringManager;

public final class RepoModule_ProvideBurdaProductRepositoryFactory implements Provider {
  @Override
  public BurdaProductsRepository get() {
    // Always throws.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static BurdaProductsRepository provideBurdaProductRepository(BurdaProductsApi api,
      StringManager stringManager) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideBurdaProductRepository(api, stringManager));
  }
}
