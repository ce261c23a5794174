/*
 * Obtains a PermissionStateManager from AppModule.INSTANCE using the application Context and a
 * SharedPrefsManager. Both must be resolved first, and a null result raises an exception.
 */
package de.obvovan.focus.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.domain.manager.PermissionStateManager;
import de.obvovan.focus.domain.manager.SharedPrefsManager;

public final class AppModule_ProvidePermissionStateManagerFactory implements Provider {
  @Override
  public PermissionStateManager get() {
    // There is no instance path here, because this always throws AssertionError.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static PermissionStateManager providePermissionStateManager(Context applicationContext,
      SharedPrefsManager sharedPrefsManager) {
    // Forwards both arguments in the order they arrive.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePermissionStateManager(applicationContext, sharedPrefsManager));
  }
}
