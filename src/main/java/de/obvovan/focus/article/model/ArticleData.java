/*
 * Models one article page as Gson reads it from the article JSON through the nested Request, and
 * as it is passed between components in a Parcel. Most getters return fields unchanged. A few
 * derive fallbacks: the web uri from the JSON url, the toolbar title from the headline, the page
 * level from the ressort, and a page count of at least one. The Parcel constructor and
 * writeToParcel move the same fields in the same order, and any field added to one must be added
 * to the other at the same position.
 */
package de.obvovan.focus.article.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.SectionItemEntity;
import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.teaser.model.TeaserEntity;
import de.obvovan.focus.tracking.Trackable;
import de.obvovan.focus.tracking.TrackingEntity;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One page of an article as the article JSON delivers it: head data, the paging (the urls of all
 * pages), the content items, the lead media object, tracking and ad settings.
 */
@FolJson
public class ArticleData implements Trackable, Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor below.
     */
    public static final Parcelable.Creator<ArticleData> CREATOR = new Parcelable.Creator<ArticleData>() {
        @Override
        public ArticleData createFromParcel(Parcel in) {
            return new ArticleData(in);
        }

        @Override
        public ArticleData[] newArray(int size) {
            return new ArticleData[size];
        }
    };

    /**
     * The "" initialisers take effect because Gson builds the object through the public
     * no-argument constructor, so a key missing from the JSON keeps the default instead of
     * becoming null.
     */
    @SerializedName("id")
    @FolJsonNonNull
    private String id = "";

    @SerializedName("url")
    @FolJsonNonNull
    private String url = "";

    @SerializedName("web_url")
    private String webUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("headline")
    @FolJsonNonNull
    private String headline = "";

    @SerializedName("overhead")
    @FolJsonNonNull
    private String overhead = "";

    /**
     * Seconds since the epoch, not milliseconds; an absent key leaves 0, which formats as the
     * epoch date.
     */
    @SerializedName("timestamp")
    private long timestampInSeconds;

    @SerializedName("ressort")
    private String ressortName;

    @SerializedName("page_level_1")
    private String pageLevel1Name;

    @SerializedName("video_article")
    private boolean videoArticle;

    @SerializedName("paging")
    @FolJsonNonNull
    private PagingEntity paging = new PagingEntity();

    @SerializedName("prefix")
    private TextArticleContentItem prefix;

    @SerializedName("content")
    @FolJsonNonNull
    private List<ArticleContentItem> contentItems = new ArrayList<>();

    @SerializedName("media")
    private MediaObject mediaObject;

    @SerializedName("breaking_news")
    private TeaserEntity breakingNews;

    @SerializedName("partner_label")
    private PartnerLabelEntity partnerLabelEntity;

    @SerializedName("related")
    private SectionItemEntity relatedTeaserBlock;

    @SerializedName("tracking")
    @FolJsonNonNull
    private TrackingEntity trackingEntity = new TrackingEntity();

    @SerializedName("ad_settings")
    @FolJsonNonNull
    private AdSettingsElement adSettings = new AdSettingsElement();

    public ArticleData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. relatedTeaserBlock comes last in both, even
     * though it is declared before tracking, so the order of the field declarations is no guide.
     */
    protected ArticleData(Parcel in) {
        id = in.readString();
        url = in.readString();
        webUrl = in.readString();
        title = in.readString();
        headline = in.readString();
        overhead = in.readString();
        timestampInSeconds = in.readLong();
        ressortName = in.readString();
        pageLevel1Name = in.readString();
        videoArticle = in.readByte() != 0;
        // Objects written as null come back as null here, so the non-null defaults of the field
        // declarations do not hold after a parcel round trip.
        paging = in.readParcelable(PagingEntity.class.getClassLoader());
        prefix = in.readParcelable(TextArticleContentItem.class.getClassLoader());
        // readList fills an existing list, so a fresh one is created first.
        contentItems = new ArrayList<>();
        in.readList(contentItems, ArticleContentItem.class.getClassLoader());
        mediaObject = in.readParcelable(MediaObject.class.getClassLoader());
        breakingNews = in.readParcelable(TeaserEntity.class.getClassLoader());
        partnerLabelEntity = in.readParcelable(PartnerLabelEntity.class.getClassLoader());
        trackingEntity = in.readParcelable(TrackingEntity.class.getClassLoader());
        adSettings = in.readParcelable(AdSettingsElement.class.getClassLoader());
        relatedTeaserBlock = in.readParcelable(SectionItemEntity.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The page on the web site: the delivered web url, else the JSON url with the web host
     * ("://json." becomes "://www.").
     */
    public Uri getWebUri() {
        String web = !TextUtils.isEmpty(webUrl) ? webUrl : url.replace("://json.", "://www.");
        return Uri.parse(web);
    }

    public Uri getAppUri() {
        return Uri.parse(url);
    }

    public String getTitle() {
        return title;
    }

    public String getHeadline() {
        return headline;
    }

    public String getOverhead() {
        return overhead;
    }

    /**
     * The title for the toolbar: the page title, else the headline.
     */
    public String extractArticleTitle() {
        // Falls back to the headline both when the title is missing from the JSON and when it is
        // an empty string.
        return !TextUtils.isEmpty(getTitle()) ? getTitle() : getHeadline();
    }

    public long getTimestampInSeconds() {
        return timestampInSeconds;
    }

    /**
     * Date and time of the article, e.g. "24.12.2024, 18:05".
     */
    public String getFormattedTimestamp() {
        // The multiplication by 1000L turns seconds into the milliseconds Date expects; for
        // example, 1700000000 becomes 1700000000000. The text uses the device's default time zone
        // and a 24-hour clock.
        return DateFormat.format("dd.MM.yyyy, HH:mm", new Date(getTimestampInSeconds() * 1000L)).toString();
    }

    public Ressorts getRessort() {
        return Ressorts.getByRessortName(ressortName);
    }

    public String getRessortName() {
        return getRessort().getRessortName();
    }

    /**
     * The first level of the page hierarchy; the ressort's name when the JSON gives none.
     */
    public String getPageLevel1Name() {
        // An empty string from the JSON counts as missing, just like null.
        return !TextUtils.isEmpty(pageLevel1Name) ? pageLevel1Name : getRessortName();
    }

    public boolean isVideoArticle() {
        return videoArticle;
    }

    public PagingEntity getPaging() {
        return paging;
    }

    /**
     * Index of this page in paging.pages, counted from 0.
     */
    public int getCurrentPageNumber() {
        return paging.getCurrent();
    }

    public int getPageCount() {
        // A missing or zero count still reports one page, so a page without paging data counts as
        // a single page.
        return Math.max(1, paging.getCount());
    }

    public boolean isLastPage() {
        // For example, current 0 with count 1 gives 0 + 1 >= 1, so the page is the last; current 1
        // with count 3 gives 2 >= 3, so it is not.
        return getCurrentPageNumber() + 1 >= getPageCount();
    }

    public TextArticleContentItem getPrefix() {
        return prefix;
    }

    public List<ArticleContentItem> getContentItems() {
        return contentItems;
    }

    public List<ArticleContentItem> getArticleContentItems() {
        return getContentItems();
    }

    /**
     * The content of a video article without its leading video, which the player shows.
     */
    public List<ArticleContentItem> getVideoArticleContentItems() {
        List<ArticleContentItem> items = getContentItems();
        // Only a first item that is a MediaObject is dropped; a MediaObject further down the list
        // stays in place.
        if (!items.isEmpty() && items.get(0) instanceof MediaObject) {
            // subList returns a view backed by the field's list, so a change made through either
            // one shows in the other.
            return items.subList(1, items.size());
        }
        return items;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public TeaserEntity getBreakingNews() {
        return breakingNews;
    }

    public PartnerLabelEntity getPartnerLabelEntity() {
        return partnerLabelEntity;
    }

    @Override
    public TrackingEntity getTrackingEntity() {
        return trackingEntity;
    }

    /**
     * The related teasers of the article (a video article shows them in its end grid and teaser
     * list), or null.
     */
    public SectionItemEntity getRelatedTeaserBlock() {
        return relatedTeaserBlock;
    }

    public AdSettingsElement getAdSettings() {
        return adSettings;
    }

    public String getLogMessage() {
        // Locale.ROOT keeps the digits in ASCII. The page is shown 1-based, so current 1 of 3
        // prints "page 2/3".
        return String.format(Locale.ROOT, "Article %s page %d/%d with %d items: %s", id,
                getCurrentPageNumber() + 1, getPageCount(), getContentItems().size(), url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor field for field; see the note there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(webUrl);
        dest.writeString(title);
        dest.writeString(headline);
        dest.writeString(overhead);
        dest.writeLong(timestampInSeconds);
        dest.writeString(ressortName);
        dest.writeString(pageLevel1Name);
        dest.writeByte((byte) (videoArticle ? 1 : 0));
        dest.writeParcelable(paging, flags);
        dest.writeParcelable(prefix, flags);
        // Each item is written as a generic value, so every element must be a type Parcel can
        // write, such as Parcelable. The constructor reads them back with ArticleContentItem's
        // class loader.
        dest.writeList(contentItems);
        dest.writeParcelable(mediaObject, flags);
        dest.writeParcelable(breakingNews, flags);
        dest.writeParcelable(partnerLabelEntity, flags);
        dest.writeParcelable(trackingEntity, flags);
        dest.writeParcelable(adSettings, flags);
        dest.writeParcelable(relatedTeaserBlock, flags);
    }

    /**
     * Loads one article page from its JSON url.
     */
    public static class Request extends GsonRequest<ArticleData> {
        /**
         * Parses the response body into an ArticleData through the generic GsonRequest and hands
         * it to the listener, or reports failure to errorListener.
         */
        public Request(String url, Response.Listener<ArticleData> listener, Response.ErrorListener errorListener) {
            super(url, ArticleData.class, listener, errorListener);
        }
    }
}
