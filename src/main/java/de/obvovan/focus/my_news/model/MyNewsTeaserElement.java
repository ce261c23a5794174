package de.obvovan.focus.my_news.model;

import android.text.Spannable;

import de.obvovan.focus.teaser.model.ArticleTeaserElement;

import java.util.Set;

/**
 * Article teaser whose headline and overhead can be shown with filter terms highlighted, as when
 * searching stored news.
 */
public interface MyNewsTeaserElement extends ArticleTeaserElement {

    /**
     * Marks the given filterQueries in overhead and headline of a MyNewsTeaserElement.
     * The filterQueries are to be lower case and matching will be performed on lower cased overhead and headline.
     *
     * @param lowerCaseFilterQueries the set of filterQueries that are to be marked
     */
    void markFilterQueries(Set<String> lowerCaseFilterQueries);

    /**
     * @return Headline where the filterQueries passed to markFilterQueries are marked, if any.
     */
    Spannable getSpannableHeadline();

    /**
     * @return Overhead where the filterQueries passed to markFilterQueries are marked, if any.
     */
    Spannable getSpannableOverhead();
}
