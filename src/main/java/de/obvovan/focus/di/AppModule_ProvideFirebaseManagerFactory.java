/*
 * Obtains a FirebaseManager from AppModule.INSTANCE using a SharedPrefsManager, which must
 * therefore be resolved first; a null result raises an exception.
 */
package de.obvovan.focus.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.domain.manager.FirebaseManager;
import de.obvovan.focus.domain.manager.SharedPrefsManager;

public final class AppModule_ProvideFirebaseManagerFactory implements Provider {
  @Override
  public FirebaseManager get() {
    // Always throws, so only the static method can supply the manager.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static FirebaseManager provideFirebaseManager(SharedPrefsManager sharedPrefsManager) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFirebaseManager(sharedPrefsManager));
  }
}
