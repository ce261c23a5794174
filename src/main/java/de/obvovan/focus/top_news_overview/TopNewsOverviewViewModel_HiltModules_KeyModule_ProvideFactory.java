/*
 * A Dagger factory whose get and static provide both return the view model key string from the key
 * module, failing if it is null.
 */
package de.obvovan.focus.top_news_overview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TopNewsOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TopNewsOverviewViewModel_HiltModules$KeyModule.provide());
  }
}
