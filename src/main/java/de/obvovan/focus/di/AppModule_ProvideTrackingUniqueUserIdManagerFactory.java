/*
 * Obtains a TrackingUniqueUserIdManager from AppModule.INSTANCE using a FirebaseManager, a
 * SharedPrefsManager and the Application. The FirebaseManager itself needs a SharedPrefsManager,
 * so that one is resolved first.
 */
package de.obvovan.focus.di;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obvovan.focus.domain.manager.FirebaseManager;
import de.obvovan.focus.domain.manager.SharedPrefsManager;
import de.obvovan.focus.domain.manager.TrackingUniqueUserIdManager;

public final class AppModule_ProvideTrackingUniqueUserIdManagerFactory implements Provider {
  @Override
  public TrackingUniqueUserIdManager get() {
    // Always throws, so the static method is the only way in.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static TrackingUniqueUserIdManager provideTrackingUniqueUserIdManager(
      FirebaseManager firebaseManager, SharedPrefsManager sharedPrefsManager,
      Application applicationContext) {
    // The parameter named applicationContext is an Application, and a null result raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTrackingUniqueUserIdManager(firebaseManager, sharedPrefsManager, applicationContext));
  }
}
