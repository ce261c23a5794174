/*
 * Obtains PackageInfo for a given Context from AppModule.INSTANCE. checkNotNullFromProvides turns
 * a null result into an exception instead of passing it on.
 */
package de.obvovan.focus.di;

import android.content.Context;
import android.content.pm.PackageInfo;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidePackageInfoFactory implements Provider {
  @Override
  public PackageInfo get() {
    // Always throws.
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static PackageInfo providePackageInfo(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePackageInfo(context));
  }
}
