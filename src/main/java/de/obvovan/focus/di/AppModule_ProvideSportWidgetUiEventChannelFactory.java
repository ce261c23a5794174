/*
 * Dagger factory that supplies the sport widget UI event channel by delegating to AppModule's
 * single instance; with no dependencies, get() and the static method do identical work.
 */
package de.obvovan.focus.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.focus.ui.widget.sport.model.SportWidgetUiEventChannel;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_ProvideSportWidgetUiEventChannelFactory implements Provider<SportWidgetUiEventChannel> {
  @Override
  public SportWidgetUiEventChannel get() {
    return provideSportWidgetUiEventChannel();
  }

  public static SportWidgetUiEventChannel provideSportWidgetUiEventChannel() {
    // Fails with a NullPointerException if the module method returns null, since a provides method
    // may not yield null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSportWidgetUiEventChannel());
  }
}
