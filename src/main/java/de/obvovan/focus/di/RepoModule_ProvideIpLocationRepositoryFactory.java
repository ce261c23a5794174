package de.obvovan.focus.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvovan.focus.data.network.api.LocationApi;
import de.obvovan.focus.data.repo.LocationRepository;

/**
 * Dagger factory building the LocationRepository from the location API; a null result from the
 * module throws NullPointerException.
 */
public final class RepoModule_ProvideIpLocationRepositoryFactory implements Factory<LocationRepository> {
  public static LocationRepository provideIpLocationRepository(LocationApi api) {
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideIpLocationRepository(api));
  }
}
