/*
 * Returns the Moshi instance from AppModule.INSTANCE with no inputs and throws if it is null;
 * get() always throws AssertionError.
 */
package de.obvovan.focus.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideMoshiFactory implements Provider {
  @Override
  public Moshi get() {
    throw new AssertionError("Cannot be provided without an @Provides-annotated method.");
  }

  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMoshi());
  }
}
