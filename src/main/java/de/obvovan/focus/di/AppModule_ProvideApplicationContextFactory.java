/*
 * Supplies the application Context by passing the given Application to AppModule.INSTANCE and
 * rejecting a null result.
 */
package de.obvovan.focus.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideApplicationContextFactory implements Provider {
  @Override
  public Context get() {
    // Throws on every call, so callers must use provideApplicationContext with an Application
    // instead.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static Context provideApplicationContext(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApplicationContext(application));
  }
}
