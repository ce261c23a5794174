/*
 * Article teaser read from a JSONObject through the JsonHelper getters and passed between Android
 * components as a Parcelable. The JSON constructor fills every field once, deriving the formatted
 * date, the ticker-aware URL, the Ressorts value and a TrackingElement from the raw values, and
 * the getters return those fields. Writing and reading a Parcel go through writeToParcel and
 * readFromParcel, which handle the base JsonHelper state first and then the fields in one fixed
 * order.
 */
package de.obvovan.focus.teaser.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.article.ArticleActivity;
import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.tracking.TrackingElement;
import de.obvovan.focus.util.JsonHelper;
import de.obvovan.focus.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ArticleTeaserElementJsonHelper extends JsonHelper implements Parcelable, ArticleTeaserElement {

	private boolean liveTicker;
	private Integer id;

	private Long timestamp;
	private String formattedTimestamp;

	private String url;

	private String ressortName;
	private Ressorts ressort;

	private String headline;
	private String overhead;
	private String text;
	private ImageElement imageElement;
	private String imageFallbackUrl;
	private boolean breakingNews;

	protected TrackingElement trackingElement;

	/**
	 * Passes null for the JSON object, source URL and teaser position, leaving JsonHelper to
	 * supply the defaults given in the calls below.
	 */
	public ArticleTeaserElementJsonHelper() {
		this(null, null, null);
	}

	public ArticleTeaserElementJsonHelper(JSONObject json, String sourceUrl, String teaserPosition) {
		super(json);

		liveTicker = getBoolean(KEY.HAS_LIVE_TICKER, false);
		id = getInteger(KEY.ID, 0);
		timestamp = getLong(KEY.TIMESTAMP, 0L);
		// Must run after the timestamp is read, since the formatter works from that field.
		formattedTimestamp = createFormattedTimestamp();
		// Must run after liveTicker is set, because buildUrl adds the ticker parameters only when
		// that flag is true.
		url = buildUrl();
		ressortName = getString(KEY.RESSORT, null);
		ressort = Ressorts.getByRessortName(ressortName);
		headline = getString(KEY.HEADLINE, null);
		overhead = getString(KEY.OVERHEAD, null);
		// While logging is enabled the teaser position is shown after the overhead, for example
		// "Sport | 3".
		if (Utils.isLoggingEnabled()) {
			overhead += " | " + teaserPosition;
		}
		text = getString(KEY.TEXT, null);
		imageElement = getImageElement(KEY.IMAGE, null);
		imageFallbackUrl = getString(KEY.IMAGE_FALLBACK_URL, null);
		// Only a pushType of exactly "eilmeldung" marks breaking news; a missing key falls back to
		// the empty string, which compares false.
		breakingNews = getString(KEY.PUSH_TYPE, "").equals("eilmeldung");

		// Built last because it needs the final url; a missing tracking object is passed on as the
		// text of an empty JSONObject, "{}".
		trackingElement = TrackingElement.create(getJSONObject(KEY.TRACKING, new JSONObject()).toString(), sourceUrl, teaserPosition, url);
	}

	/**
	 * Fills every field from the Parcel in the order writeToParcel wrote them, instead of parsing
	 * JSON.
	 */
	protected ArticleTeaserElementJsonHelper(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Timestamps are in seconds, so they are scaled by 1000 for Date: 60 becomes 60000 ms, one
	 * minute past the epoch, formatted with the German day.month.year pattern in the device's
	 * default time zone.
	 */
	private String createFormattedTimestamp() {
		String formattedTimestamp;
		if (timestamp == null) {
			formattedTimestamp = null;
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.GERMANY);
			Long timestamp = getTimestamp();
			if (timestamp == 0L) {
				timestamp = 0L;
			}
			Date resultDate = new Date(timestamp * 1000);
			formattedTimestamp = sdf.format(resultDate);
		}
		return formattedTimestamp;
	}

	/**
	 * For a live ticker teaser the query is extended, so "/a.html" becomes
	 * "/a.html?ticker=true&page=0"; a null URL or a teaser without a ticker is returned unchanged.
	 */
	private String buildUrl() {
		String teaserUrl = getString(KEY.URL, null);
		if (teaserUrl != null && liveTicker) {
			Uri.Builder urlBuilder = Uri.parse(teaserUrl).buildUpon().appendQueryParameter("ticker", "true").appendQueryParameter("page", "0");
			urlBuilder.build();
			teaserUrl = urlBuilder.toString();
		}
		return teaserUrl;
	}

	/**
	 * Opens ArticleActivity with the stored URL, which already carries any ticker parameters added
	 * by buildUrl.
	 */
	protected Intent createIntent(Context context) {
		Intent intent = new Intent(context, ArticleActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("de.obvovan.focus.extra.URL_ARTICLE", url);

		return intent;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public TeaserType getTeaserType() {
		return TeaserType.ARTICLE;
	}

	@Override
	public Ressorts getRessort() {
		return ressort;
	}

	@Override
	public String getRessortName() {
		return ressortName;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public ImageElement getImage() {
		return imageElement;
	}

	@Override
	public String getImageFallbackUrl() {
		return imageFallbackUrl;
	}

	@Override
	public boolean isBreakingNews() {
		return breakingNews;
	}

	@Override
	public String getHeadline() {
		return headline;
	}

	@Override
	public String getOverhead() {
		return overhead;
	}

	@Override
	public Intent getIntent(Context context) {
		return createIntent(context);
	}

	@Override
	public String getFormattedTimestamp() {
		return formattedTimestamp;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public TrackingElement getTrackingElement() {
		return trackingElement;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base JsonHelper state goes first, matching the super.readFromParcel call that starts
		// the read side.
		super.writeToParcel(dest, flags);
		dest.writeByte((byte)(liveTicker ? 1 : 0));
		// Null id, timestamp and ressort are written as -1 and read back as null, so a real value
		// of -1 also comes back as null.
		dest.writeInt(id == null ? -1 : id);
		dest.writeLong(timestamp == null ? -1 : timestamp);
		dest.writeString(formattedTimestamp);
		dest.writeString(url);
		dest.writeString(ressortName);
		// The ressort travels as its enum ordinal, so reordering the Ressorts constants changes
		// which value an already written Parcel restores to.
		dest.writeInt(ressort == null ? -1 : ressort.ordinal());
		dest.writeString(headline);
		dest.writeString(overhead);
		dest.writeString(text);
		dest.writeParcelable(imageElement, 0);
		dest.writeString(imageFallbackUrl);
		dest.writeByte((byte)(breakingNews ? 1 : 0));
		dest.writeParcelable(trackingElement, 0);
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		liveTicker = in.readByte() != 0;
		int tempId = in.readInt();
		id = tempId == -1 ? null : tempId;
		long tempTimestamp = in.readLong();
		timestamp = tempTimestamp == -1 ? null : tempTimestamp;
		formattedTimestamp = in.readString();
		url = in.readString();
		ressortName = in.readString();
		int tmpRessort = in.readInt();
		ressort = tmpRessort == -1 ? null : Ressorts.values()[tmpRessort];
		headline = in.readString();
		overhead = in.readString();
		text = in.readString();
		// Each nested parcelable is read with its own class's loader so Android can locate its
		// CREATOR.
		imageElement = in.readParcelable(ImageElement.class.getClassLoader());
		imageFallbackUrl = in.readString();
		breakingNews = in.readByte() != 0;
		trackingElement = in.readParcelable(TrackingElement.class.getClassLoader());
	}

	/**
	 * Typed with the interface, so newArray hands back ArticleTeaserElement arrays rather than
	 * arrays of this class.
	 */
	public static final Parcelable.Creator<ArticleTeaserElement> CREATOR = new Parcelable.Creator<ArticleTeaserElement>() {
		@Override
		public ArticleTeaserElement createFromParcel(Parcel source) {
			return new ArticleTeaserElementJsonHelper(source);
		}

		@Override
		public ArticleTeaserElement[] newArray(int size) {
			return new ArticleTeaserElement[size];
		}
	};

	/* Keys for the Json representation */
	private enum KEY implements JSON_KEY_ENUM {
		TYPE("type"),
		HAS_LIVE_TICKER("hasLiveticker"),
		ID("id"),
		TIMESTAMP("timestamp"),
		URL("url"),
		RESSORT("ressort"),
		HEADLINE("headline"),
		OVERHEAD("overhead"),
		TEXT("text"),
		PUSH_TYPE("pushType"),
		IMAGE("image"),
		/**
		 * The fallback image URL lives under the "imageUrl" key, separate from the structured
		 * "image" object.
		 */
		IMAGE_FALLBACK_URL("imageUrl"),
		TRACKING("tracking");

		private final String value;

		KEY(String value) {
			this.value = value;
		}

		@Override
		public String getValue() {
			return value;
		}
	}

}
