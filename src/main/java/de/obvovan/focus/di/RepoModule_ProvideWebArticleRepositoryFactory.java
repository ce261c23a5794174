/*
 * Supplies WebArticleRepository through a static method. That method passes its five dependencies
 * to RepoModule.INSTANCE and throws if the module returns null. The instance get() cannot produce
 * a repository: it always throws an AssertionError.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.db.dao.FavoriteNewsDao;
import de.obvovan.focus.data.network.api.CtfApi;
import de.obvovan.focus.data.repo.WebArticleRepository;
import de.obvovan.focus.domain.manager.RemoteConfigManager;
import de.obvovan.focus.domain.manager.SharedPrefsManager;
import de.obvovan.focus.domain.manager.TrackingUniqueUserIdManager;

public final class RepoModule_ProvideWebArticleRepositoryFactory implements Provider {
  @Override
  public WebArticleRepository get() {
    // Callers must use provideWebArticleRepository and pass the dependencies themselves.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static WebArticleRepository provideWebArticleRepository(CtfApi ctfApi,
      FavoriteNewsDao favoriteNewsDao, SharedPrefsManager sharedPrefsManager,
      RemoteConfigManager remoteConfigManager,
      TrackingUniqueUserIdManager trackingUniqueUserIdManager) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideWebArticleRepository(ctfApi, favoriteNewsDao, sharedPrefsManager, remoteConfigManager, trackingUniqueUserIdManager));
  }
}
