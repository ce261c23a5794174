/*
 * Gallery teaser parsed by Gson from a JsonElement, adding an images array to the base teaser
 * fields. create parses, falls back to an empty instance on a JSON syntax error, and then attaches
 * the source URL, teaser position and page level for tracking. Tapping opens GalleryActivity with
 * the whole object as a Parcelable extra, which writeToParcel and the Parcel constructor carry by
 * putting the images after the base fields.
 */
package de.obvovan.focus.teaser.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.article.model.ArticleContentItem;
import de.obvovan.focus.article.model.ArticleContentType;
import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.image.gallery.GalleryActivity;

import java.util.Arrays;
import java.util.List;

public class GalleryTeaserElement extends BaseTeaserElement implements ArticleContentItem {

	@SerializedName("images")
	private ImageElement[] imageElements = {};

	public GalleryTeaserElement() {
	}

	protected GalleryTeaserElement(Parcel in) {
		super(in);
		// Read after the base fields, matching the order in writeToParcel.
		imageElements = in.createTypedArray(ImageElement.CREATOR);
	}

	public static GalleryTeaserElement create(JsonElement jsonElement, String sourceUrl, String teaserPosition) {
		GalleryTeaserElement galleryTeaserElement;
		try {
			galleryTeaserElement = new Gson().fromJson(jsonElement, GalleryTeaserElement.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			galleryTeaserElement = new GalleryTeaserElement();
		}
		// Tracking values are set after parsing, since the source URL and position are not part of
		// the JSON.
		galleryTeaserElement.addTrackingData(sourceUrl, teaserPosition);
		galleryTeaserElement.setTrackingPageLevel1();
		return galleryTeaserElement;
	}

	@Override
	protected Intent createIntent(Context context) {
		Intent intent = new Intent(context, GalleryActivity.class);
		// The gallery screen receives the full teaser, images included, by parceling this object.
		intent.putExtra("de.obvovan.focus.extra.DATA_GALLERY_TEASER", this);
		return intent;
	}

	@Override
	public ArticleContentType getArticleContentType() {
		return ArticleContentType.GALLERY;
	}

	@Override
	public ImageElement getImage() {
		// The first gallery image serves as the teaser image; with an empty array the base image
		// element is used.
		return imageElements.length > 0 ? imageElements[0] : super.getImage();
	}

	@Override
	public TeaserType getTeaserType() {
		return TeaserType.GALLERY;
	}

	public List<ImageElement> getImageElements() {
		// The list is backed by the array and has a fixed size, so adding to it throws
		// UnsupportedOperationException while set writes through to the array.
		return Arrays.asList(imageElements);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedArray(imageElements, 0);
	}

	public static final Parcelable.Creator<GalleryTeaserElement> CREATOR = new Parcelable.Creator<GalleryTeaserElement>() {
		@Override
		public GalleryTeaserElement createFromParcel(Parcel source) {
			return new GalleryTeaserElement(source);
		}

		@Override
		public GalleryTeaserElement[] newArray(int size) {
			return new GalleryTeaserElement[size];
		}
	};

}
