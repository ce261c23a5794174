/*
 * Shared teaser model filled by Gson through the SerializedName fields and moved between
 * components as a Parcelable. Gson builds it with the public no-argument constructor, so keys
 * missing from the JSON keep the initial values, such as empty strings and a zero id. Ressort,
 * teaser type and formatted date are derived on each getter call instead of being stored, while
 * getUrl rewrites the stored URL for live tickers. Subclasses such as GalleryTeaserElement call
 * addTrackingData and setTrackingPageLevel1 after parsing and append their own Parcel data after
 * the base fields.
 */
package de.obvovan.focus.teaser.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.article.ArticleActivity;
import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.tracking.TrackingElement;
import de.obvovan.focus.util.url.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseTeaserElement implements TeaserElement {

	@SerializedName("type")
	private String typeString = "";

	@SerializedName("id")
	private int articleId = 0;

	@SerializedName("timestamp")
	private long timestampInSeconds = 0L;

	@SerializedName("ressort")
	private String ressortName = "";

	@SerializedName("overhead")
	private String overhead = "";

	@SerializedName("headline")
	private String headline = "";

	@SerializedName("text")
	private String text = "";

	@SerializedName("url")
	private String url = "";

	@SerializedName("image")
	private ImageElement imageElement = new ImageElement();

	@SerializedName("imageUrl")
	private String imageFallbackUrl = "";

	@SerializedName("tracking")
	private TrackingElement trackingElement = new TrackingElement();

	@SerializedName("hasLiveticker")
	private boolean liveTicker = false;

	@SerializedName("pushType")
	private String pushType = "";

	public BaseTeaserElement() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; a subclass reads its own
	 * fields only after this returns.
	 */
	protected BaseTeaserElement(Parcel in) {
		typeString = in.readString();
		articleId = in.readInt();
		timestampInSeconds = in.readLong();
		ressortName = in.readString();
		overhead = in.readString();
		headline = in.readString();
		text = in.readString();
		url = in.readString();
		imageElement = in.readParcelable(ImageElement.class.getClassLoader());
		imageFallbackUrl = in.readString();
		trackingElement = in.readParcelable(TrackingElement.class.getClassLoader());
		liveTicker = in.readByte() != 0;
		pushType = in.readString();
	}

	public String getFormattedTimestamp() {
		return createFormattedTimestamp();
	}

	public String getHeadline() {
		return headline;
	}

	public int getId() {
		return articleId;
	}

	public ImageElement getImage() {
		return imageElement;
	}

	public String getImageFallbackUrl() {
		return imageFallbackUrl;
	}

	@Override
	public Intent getIntent(Context context) {
		return createIntent(context);
	}

	public String getOverhead() {
		return overhead;
	}

	/**
	 * Resolved from ressortName on every call, so the result tracks whatever name Gson parsed.
	 */
	public Ressorts getRessort() {
		return Ressorts.getByRessortName(ressortName);
	}

	public String getRessortName() {
		return ressortName;
	}

	public TeaserType getTeaserType() {
		return TeaserType.createFromString(typeString);
	}

	public String getText() {
		return text;
	}

	public long getTimestamp() {
		return timestampInSeconds;
	}

	@Override
	public TrackingElement getTrackingElement() {
		return trackingElement;
	}

	/**
	 * For a live ticker teaser "/a.html" becomes "/a.html?ticker=true&page=0" and is stored back
	 * into url; synchronized keeps two threads from rewriting the field at the same time.
	 */
	public synchronized String getUrl() {
		// The ticker parameters are added only once, even if this is called repeatedly
		if (!TextUtils.isEmpty(url) && liveTicker && !url.contains("ticker=true")) {
			Uri.Builder urlBuilder = Uri.parse(url).buildUpon().appendQueryParameter("ticker", "true").appendQueryParameter("page", "0");
			urlBuilder.build();
			url = urlBuilder.toString();
		}
		return url;
	}

	@Override
	public boolean isBreakingNews() {
		return pushType.equals("eilmeldung");
	}

	/**
	 * Called after parsing. Source and target are stored as relative URLs and the position as
	 * text, so a null position becomes the empty string.
	 */
	protected final void addTrackingData(String sourceUrl, String teaserPosition) {
		trackingElement.setSourceUrls(UrlUtils.buildRelativeFolUrl(sourceUrl));
		trackingElement.setTeaserPosition(teaserPosition == null ? "" : teaserPosition);
		// Uses the url field as stored, so the ticker parameters appear in the target only if
		// getUrl has already rewritten it.
		trackingElement.setTargetRelUrl(UrlUtils.buildRelativeFolUrl(url));
	}

	protected final void setTrackingPageLevel1() {
		// getRessort resolves the name parsed from JSON, so this belongs after parsing has filled
		// ressortName.
		trackingElement.setPageLevel1(getRessort().getRessortNameLowerCase());
	}

	protected Intent createIntent(Context context) {
		Intent intent = new Intent(context, ArticleActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		// Reads the field directly, so the ticker parameters are present only after getUrl has
		// run.
		intent.putExtra("de.obvovan.focus.extra.URL_ARTICLE", url);
		return intent;
	}

	/**
	 * A zero timestamp, which is also the value when the key is missing, is shown as "N/A"; any
	 * other value is seconds, so 60 becomes 60000 ms before formatting in the default time zone.
	 */
	private String createFormattedTimestamp() {
		String formattedTimestamp;
		if (timestampInSeconds == 0L) {
			formattedTimestamp = "N/A";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.GERMANY);
			Date resultDate = new Date(timestampInSeconds * 1000);
			formattedTimestamp = sdf.format(resultDate);
		}
		return formattedTimestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here is the read order of the Parcel constructor; a new field must go at the
	 * same position on both sides.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(typeString);
		dest.writeInt(articleId);
		dest.writeLong(timestampInSeconds);
		dest.writeString(ressortName);
		dest.writeString(overhead);
		dest.writeString(headline);
		dest.writeString(text);
		dest.writeString(url);
		dest.writeParcelable(imageElement, 0);
		dest.writeString(imageFallbackUrl);
		dest.writeParcelable(trackingElement, 0);
		// The boolean is stored as one byte, 1 for true and 0 for false, and any nonzero byte
		// reads back as true.
		dest.writeByte(liveTicker ? (byte) 1 : (byte) 0);
		dest.writeString(pushType);
	}

}
