/*
 * Obtains a StringManager from AppModule.INSTANCE using the Application itself rather than a plain
 * Context, and throws if the result is null.
 */
package de.obvovan.focus.di;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.domain.manager.StringManager;

public final class AppModule_ProvideStringManagerFactory implements Provider {
  @Override
  public StringManager get() {
    // Always throws AssertionError.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static StringManager provideStringManager(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStringManager(application));
  }
}
