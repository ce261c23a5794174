/*
 * Obtains a DataStorePrefsManager from AppModule.INSTANCE. It is built from an application Context
 * and a Moshi instance, so both must be available first, and a null result raises an exception.
 */
package de.obvovan.focus.di;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.domain.manager.DataStorePrefsManager;

public final class AppModule_ProvideDataStorePrefsManagerFactory implements Provider {
  @Override
  public DataStorePrefsManager get() {
    // Always throws AssertionError, so the static method is the only way to get the manager.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static DataStorePrefsManager provideDataStorePrefsManager(Context applicationContext,
      Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDataStorePrefsManager(applicationContext, moshi));
  }
}
