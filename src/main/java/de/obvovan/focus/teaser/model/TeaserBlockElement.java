/*
 * Contract for a titled block of teasers, including how an external teaser is fitted in under a
 * maximum count.
 */
package de.obvovan.focus.teaser.model;

import de.obvovan.focus.teaser.model.external.ExternalTeaserElement;

import java.util.List;

public interface TeaserBlockElement {

	String getTitle();

	List<TeaserElement> getTeasers();

	void upsertExternalTeaser(ExternalTeaserElement externalTeaserElement, int maxTeasers);
}
