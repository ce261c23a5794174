/*
 * Teaser block with a title over a list it holds by reference and changes in place, so the list
 * passed in must be mutable.
 */
package de.obvovan.focus.teaser.model;

import de.obvovan.focus.teaser.model.external.ExternalTeaserElement;

import java.util.List;

public class MoreArticleTeaserBlockElement implements TeaserBlockElement {

	private final String title;
	private final List<TeaserElement> teaserElements;

	public MoreArticleTeaserBlockElement(String titleSource, List<TeaserElement> teaserElements) {
		this.title = titleSource;
		this.teaserElements = teaserElements;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public List<TeaserElement> getTeasers() {
		return this.teaserElements;
	}

	@Override
	public void upsertExternalTeaser(ExternalTeaserElement externalTeaserElement, int maxTeasers) {
		int numberOfTeasers = teaserElements.size();
		if (numberOfTeasers < maxTeasers) {
			teaserElements.add(externalTeaserElement);
		} else {
			teaserElements.set(numberOfTeasers - 1, externalTeaserElement);
		}
	}
}
