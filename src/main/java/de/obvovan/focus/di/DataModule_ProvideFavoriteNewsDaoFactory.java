/*
 * Obtains a FavoriteNewsDao from an existing FolDatabase via DataModule.INSTANCE, so
 * provideDatabase must run first. A null DAO raises NullPointerException.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.db.FolDatabase;
import de.obvovan.focus.data.db.dao.FavoriteNewsDao;

public final class DataModule_ProvideFavoriteNewsDaoFactory implements Provider {
  @Override
  public FavoriteNewsDao get() {
    // Always throws AssertionError.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static FavoriteNewsDao provideFavoriteNewsDao(FolDatabase db) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideFavoriteNewsDao(db));
  }
}
