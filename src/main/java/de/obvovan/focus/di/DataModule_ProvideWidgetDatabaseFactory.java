/*
 * Obtains a FolWidgetDatabase for a Context from DataModule.INSTANCE, separate from FolDatabase.
 * It needs only the Context and rejects a null result.
 */
package de.obvovan.focus.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.data.db.FolWidgetDatabase;

public final class DataModule_ProvideWidgetDatabaseFactory implements Provider {
  @Override
  public FolWidgetDatabase get() {
    // Always throws, so callers must use provideWidgetDatabase.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static FolWidgetDatabase provideWidgetDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideWidgetDatabase(context));
  }
}
