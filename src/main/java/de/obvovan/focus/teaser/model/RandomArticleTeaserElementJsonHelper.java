/*
 * Article teaser that ignores stored content and answers from ConstantRandomStuff on each getter
 * call, with a fixed article URL and no breaking news. It is built without JSON, so the inherited
 * fields keep what the parent constructor derives from a null object. The Parcel path is
 * inherited, and its own CREATOR rebuilds this subclass so a restored instance still produces
 * generated content.
 */
package de.obvovan.focus.teaser.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.article.ArticleActivity;
import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.image.RandomImageElement;
import de.obvovan.focus.resource.ConstantRandomStuff;
import de.obvovan.focus.resource.Ressorts;

public class RandomArticleTeaserElementJsonHelper extends ArticleTeaserElementJsonHelper {

	/**
	 * Without this field, unparceling would find the parent's CREATOR and yield a plain article
	 * teaser.
	 */
	public static final Parcelable.Creator<ArticleTeaserElement> CREATOR = new Parcelable.Creator<ArticleTeaserElement>() {
		@Override
		public ArticleTeaserElement createFromParcel(Parcel source) {
			return new RandomArticleTeaserElementJsonHelper(source);
		}

		@Override
		public ArticleTeaserElement[] newArray(int size) {
			return new ArticleTeaserElement[size];
		}
	};

	public RandomArticleTeaserElementJsonHelper() {
		super();
	}

	protected RandomArticleTeaserElementJsonHelper(Parcel source) {
		super(source);
	}

	public RandomArticleTeaserElementJsonHelper(String sourceUrl, String teaserPosition) {
		super(null, sourceUrl, teaserPosition);
	}

	@Override
	public boolean isBreakingNews() {
		return false;
	}

	@Override
	public String getHeadline() {
		return ConstantRandomStuff.nextHeadline();
	}

	@Override
	public int getId() {
		return ConstantRandomStuff.nextInt();
	}

	@Override
	public ImageElement getImage() {
		return new RandomImageElement();
	}

	@Override
	public Intent getIntent(Context context) {
		// Uses getUrl rather than the parent's createIntent, which reads the stored url field, so
		// the fixed URL is the one opened.
		Intent intent = new Intent(context, ArticleActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("de.obvovan.focus.extra.URL_ARTICLE", getUrl());
		return intent;
	}

	@Override
	public String getOverhead() {
		return ConstantRandomStuff.nextOverhead();
	}

	@Override
	public Ressorts getRessort() {
		return ConstantRandomStuff.nextRessort();
	}

	@Override
	public TeaserType getTeaserType() {
		return TeaserType.ARTICLE;
	}

	@Override
	public String getText() {
		return ConstantRandomStuff.nextText();
	}

	@Override
	public long getTimestamp() {
		// getFormattedTimestamp is not overridden, so the displayed date comes from the parent's
		// stored field, not from this value.
		return ConstantRandomStuff.nextTimestamp();
	}

	@Override
	public String getUrl() {
		return "http://json.news.example/kultur/buecher/sample-interview-article_aid_856444.html";
	}
}
