/*
 * Marker type for article teasers; it adds no members to TeaserElement.
 */
package de.obvovan.focus.teaser.model;

public interface ArticleTeaserElement extends TeaserElement {
}
