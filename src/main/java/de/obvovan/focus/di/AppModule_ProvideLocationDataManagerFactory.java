package de.obvovan.focus.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvovan.focus.data.repo.LocationRepository;
import de.obvovan.focus.domain.manager.LocationManager;

/**
 * Dagger factory for the LocationManager, built from the location repository; throws
 * NullPointerException if the module returns null.
 */
public final class AppModule_ProvideLocationDataManagerFactory implements Factory<LocationManager> {
  public static LocationManager provideLocationDataManager(LocationRepository repo) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocationDataManager(repo));
  }
}
