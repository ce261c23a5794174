/*
 * Supplies the fully qualified class name of TopNewsOverviewViewModel as a string key.
 */
package de.obvovan.focus.top_news_overview;

public final class TopNewsOverviewViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "de.obvovan.focus.top_news_overview.TopNewsOverviewViewModel";
  }
}
