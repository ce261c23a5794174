/*
 * Parcelable search result that exposes the found article teasers as a list.
 */
package de.obvovan.focus.search;

import android.os.Parcelable;

import de.obvovan.focus.teaser.model.TeaserEntity;

import java.util.List;

public interface SearchResult extends Parcelable {

	public List<TeaserEntity> getArticleTeasers();

}
