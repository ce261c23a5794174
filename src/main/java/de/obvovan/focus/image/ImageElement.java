/*
 * Models one image in an article: Gson fills it from JSON in create, it travels between Android
 * components as a Parcelable, and createFullscreenIntent wraps it for the gallery screen. Gson
 * calls the no-argument constructor, so any key missing from the JSON keeps that constructor's
 * default. Transient fields are skipped by Gson and are filled later through setters; setRessort
 * and setPageName also copy their value into the TrackingElement. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, or every later value shifts.
 */
package de.obvovan.focus.image;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.article.model.ArticleContentItem;
import de.obvovan.focus.article.model.ArticleContentType;
import de.obvovan.focus.image.gallery.GalleryActivity;
import de.obvovan.focus.tracking.TrackingElement;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.url.UrlUtils;

public class ImageElement implements Parcelable, ArticleContentItem {
	public static final Creator<ImageElement> CREATOR = new Creator<ImageElement>() {
		public ImageElement createFromParcel(final Parcel source) {
			return new ImageElement(source);
		}

		public ImageElement[] newArray(final int size) {
			return new ImageElement[size];
		}
	};
	public static final String INTENT_EXTRA_IMAGE_DATA = IntentUtils.getIntentExtraString(ImageElement.class, "INTENT_EXTRA_IMAGE_DATA");
	@SerializedName("type")
	private String type;
	@SerializedName("url")
	private String url;
	@SerializedName("filename")
	private String filename;
	@SerializedName("width")
	private int width;
	@SerializedName("height")
	private int height;
	@SerializedName("credit")
	private String credit;
	@SerializedName("subtext")
	private String subtext;
	/**
	 * Maps the JSON key "fsk"; it stays true when the key is absent and is only carried through
	 * the parcel.
	 */
	@SerializedName("fsk")
	private boolean fskAllowed;
	/**
	 * Gson ignores transient fields, but writeToParcel still writes them, so they survive being
	 * passed in an Intent.
	 */
	private transient boolean hasVideo;
	private transient String ressortName;
	private transient String pageName;
	private transient TrackingElement trackingElement;
	private transient Intent otherIntent;

	public ImageElement() {
		this.type = "";
		this.url = "";
		this.filename = "";
		this.width = 0;
		this.height = 0;
		this.credit = "";
		this.subtext = "";
		this.fskAllowed = true;
		this.hasVideo = false;
		this.ressortName = "";
		this.pageName = "";
		this.trackingElement = new TrackingElement();
	}

	/**
	 * The defaults are all overwritten by the reads below, so trackingElement and otherIntent are
	 * null here if null was written.
	 */
	protected ImageElement(final Parcel in) {
		this.type = "";
		this.url = "";
		this.filename = "";
		this.width = 0;
		this.height = 0;
		this.credit = "";
		this.subtext = "";
		this.fskAllowed = true;
		this.hasVideo = false;
		this.ressortName = "";
		this.pageName = "";
		this.trackingElement = new TrackingElement();
		this.type = in.readString();
		this.url = in.readString();
		this.filename = in.readString();
		this.width = in.readInt();
		this.height = in.readInt();
		this.credit = in.readString();
		this.subtext = in.readString();
		this.fskAllowed = in.readByte() != 0;
		this.hasVideo = in.readByte() == 0 ? false : true;
		this.ressortName = in.readString();
		this.pageName = in.readString();
		this.trackingElement = in.readParcelable(TrackingElement.class.getClassLoader());
		this.otherIntent = in.readParcelable(Intent.class.getClassLoader());
	}

	/**
	 * Malformed JSON gives an empty element instead of an exception, and such an element fails
	 * isValid. Other runtime exceptions still reach the caller.
	 */
	public static ImageElement create(final JsonElement jsonElement) {
		ImageElement imageElement;
		try {
			imageElement = new Gson().fromJson(jsonElement, ImageElement.class);
		} catch (final JsonSyntaxException e) {
			e.printStackTrace();
			imageElement = new ImageElement();
		}

		return imageElement;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public ArticleContentType getArticleContentType() {
		return ArticleContentType.IMAGE;
	}

	public TrackingElement getTrackingElement() {
		return this.trackingElement;
	}

	public ImageElement setType(final String type) {
		this.type = type;
		return this;
	}

	/**
	 * GalleryActivity shows an ImageEntity given under its key, so the element travels as one: its
	 * url, texts, page name and ressort.
	 */
	public Intent createFullscreenIntent(final Context context) {
		final ImageEntity imageEntity = new ImageEntity();
		imageEntity.setUrl(getUrl());
		imageEntity.setCredit(getCredit());
		imageEntity.setSubtext(getSubtext());
		imageEntity.setPageName(this.pageName);
		imageEntity.setRessort(this.ressortName, this.ressortName);
		final Intent intent = new Intent(context, GalleryActivity.class);
		intent.putExtra(ImageEntity.Companion.getINTENT_EXTRA_IMAGE_DATA(), imageEntity);
		return intent;
	}

	/**
	 * @return the credit
	 */
	public String getCredit() {
		return this.credit;
	}

	/**
	 * @return the filename
	 */
	public String getFilename() {
		return this.filename;
	}

	/**
	 * @param filename the filename to set
	 */
	public ImageElement setFilename(final String filename) {
		this.filename = filename;
		return this;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return this.height;
	}

	/**
	 * Set together with hasVideo through setOtherIntent; null until then.
	 */
	public Intent getOtherIntent() {
		return this.otherIntent;
	}

	public String getRessort() {
		return this.ressortName;
	}

	public ImageElement setRessort(final String ressort) {
		// Null becomes "", so getRessort and the tracking page level never hold null.
		final String ressortName = ressort != null ? ressort : "";
		this.trackingElement.setPageLevel1(ressortName);
		this.ressortName = ressortName;
		return this;
	}

	/**
	 * @return the subtext
	 */
	public String getSubtext() {
		return this.subtext;
	}

	public ImageElement setSubtext(final String subtext) {
		this.subtext = subtext;
		return this;
	}

	/**
	 * Builds the URL from the filename rather than the url field, with usage, format and ratio
	 * resource passed to UrlUtils; subclasses replace this.
	 */
	public String getUrl(final Context context, final ImageUsage imageUsage, final ImageFormat imageFormat, final int ratioResId) {
		return UrlUtils.buildImageUrl(imageUsage, imageFormat, this.getFilename(), ratioResId);
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return this.width;
	}

	public boolean hasVideo() {
		return this.hasVideo;
	}

	public void setOtherIntent(final Intent otherIntent, final boolean hasVideo) {
		this.hasVideo = hasVideo;
		this.otherIntent = otherIntent;
	}

	public ImageElement setPageName(final String pageName) {
		this.trackingElement.setPageName(pageName);
		this.pageName = pageName;
		return this;
	}

	public String getUrl() {
		return this.url;
	}

	public ImageElement setUrl(final String url) {
		this.url = url;
		return this;
	}

	/**
	 * Either field is enough. For example, type "" with filename "a.jpg" is valid, while a
	 * default-constructed element is not.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(this.type) || !TextUtils.isEmpty(this.filename);
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.type);
		dest.writeString(this.url);
		dest.writeString(this.filename);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		dest.writeString(this.credit);
		dest.writeString(this.subtext);
		dest.writeByte((byte) (this.fskAllowed ? 1 : 0));
		dest.writeByte((byte) (!this.hasVideo ? 0 : 1));
		dest.writeString(this.ressortName);
		dest.writeString(this.pageName);
		dest.writeParcelable(this.trackingElement, 0);
		dest.writeParcelable(this.otherIntent, 0);
	}

	/**
	 * Passed through to UrlUtils; RandomImageElement picks a 16x9 URL only for _21x9.
	 */
	public enum ImageFormat {
		_16x9,
		_21x9,
		ORIGINAL,
		SQUARE
	}

	public enum ImageUsage {
		ARTICLE,
		GALLERY,
		TEASER,
		COOP
	}
}
