/*
 * Obtains the FolDatabase for a Context from DataModule.INSTANCE. provideFavoriteNewsDao takes a
 * FolDatabase, so this runs first; a null result throws.
 */
package de.obvovan.focus.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.db.FolDatabase;

public final class DataModule_ProvideDatabaseFactory implements Provider {
  @Override
  public FolDatabase get() {
    // Always throws.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static FolDatabase provideDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideDatabase(context));
  }
}
