/*
 * Declares a single method that takes an ArticleActivity to inject into.
 */
package de.obvovan.focus.article;

public interface ArticleActivity_GeneratedInjector {
  void injectArticleActivity(ArticleActivity articleActivity);
}
