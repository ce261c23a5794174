/*
 * Declares a type that can supply one teaser element as breaking news.
 */
package de.obvovan.focus.breaking_news;

import de.obvovan.focus.teaser.model.TeaserElement;

public interface BreakingNewsShowable {

    TeaserElement getBreakingNews();

}
