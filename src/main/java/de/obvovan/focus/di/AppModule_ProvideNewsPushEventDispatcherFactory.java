/*
 * Obtains a NewsPushEventDispatcher from AppModule.INSTANCE with no arguments and rejects a null
 * result.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.domain.model.NewsPushEventDispatcher;

public final class AppModule_ProvideNewsPushEventDispatcherFactory implements Provider {
  @Override
  public NewsPushEventDispatcher get() {
    // Throws AssertionError on every call, so code that needs the dispatcher must use the static
    // method.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static NewsPushEventDispatcher provideNewsPushEventDispatcher() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNewsPushEventDispatcher());
  }
}
