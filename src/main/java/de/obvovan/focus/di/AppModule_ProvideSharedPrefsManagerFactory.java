/*
 * Obtains a SharedPrefsManager from AppModule.INSTANCE using the application Context and a Moshi
 * instance, so Moshi has to be available first. A null result is rejected.
 */
package de.obvovan.focus.di;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.domain.manager.SharedPrefsManager;

public final class AppModule_ProvideSharedPrefsManagerFactory implements Provider {
  @Override
  public SharedPrefsManager get() {
    // Always throws, so only the static method supplies the manager.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static SharedPrefsManager provideSharedPrefsManager(Context applicationContext,
      Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedPrefsManager(applicationContext, moshi));
  }
}
