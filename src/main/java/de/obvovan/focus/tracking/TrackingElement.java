/*
 * Holds the analytics values for one page or teaser. Gson fills most fields from a tracking JSON
 * object, and create then sets the source and target URLs and the teaser position from its
 * arguments. Every field starts with a non-null default, and a JSON string that fails to parse
 * still yields an element with those defaults. The element travels between components as a
 * Parcelable, whose write and read methods must list the 25 string fields in the same order.
 */
package de.obvovan.focus.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.util.url.UrlUtils;

import java.util.Locale;

public class TrackingElement implements Parcelable
{

    @SerializedName("pageTopicType")
    private String pageTopicType = "";
    @SerializedName("pageUniqueArticleTitle")
    private String pageUniqueArticleTitle = "";
    @SerializedName("articleTitleId")
    private String articleTitleId = "";
    @SerializedName("pageLevel1")
    private String pageLevel1 = "";
    @SerializedName("pageTypeTitle")
    private String pageTypeTitle = "";
    @SerializedName("pageSpecial")
    private String pageSpecial = "";
    @SerializedName("pageAuthor")
    private String pageAuthor = "";
    @SerializedName("pageAuthorRelated")
    private String pageAuthorRelated = "";
    @SerializedName("pageAuthorShort")
    private String pageAuthorShort = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("pageName")
    private String pageName = "";
    /**
     * Unlike its neighbours, this defaults to the JSON_ERROR content code from IvwData, so an
     * element whose JSON lacks this key, or failed to parse, reports that code.
     */
    @SerializedName("ivwSzmContent")
    private String ivwSzmContent = IvwData.Content.JSON_ERROR.getCode();
    /**
     * Defaults to "full" when the JSON carries no layout variant.
     */
    @SerializedName("pageLayoutVariantDetail")
    private String pageLayoutVariantDetail = "full";
    @SerializedName("pageArticleTitle")
    private String pageArticleTitle = "";
    @SerializedName("vgWortCode")
    private String vgWortCode = "";
    @SerializedName("npiPixel")
    private String npiPixel = "";

    private String sourceAbsUrl = "";
    private String sourceRelUrl = "";
    private String targetRelUrl = "";

    /**
     * These have getters but no setters, so outside Gson and the parcel constructor they keep
     * their defaults.
     */
    private String pageGuestAuthor = "";
    private String pageGuestRessort = "";
    private String pageGuestTitle = "";
    private String pageSource = "";

    private String tid = "";

    /**
     * Overwritten by create, which stores the argument lower-cased.
     */
    private String teaserPosition = "";

    /**
     * @param jsonString          JSON tracking object string.
     * @param sourceUrl           Page referring traffic should be attributed to (campaign).
     * @param targetUrl           Target page doing the actual user/page action.
     * @param teaserPos           The position of the teaser on the page.
     */
    public static TrackingElement create(final String jsonString, final String sourceUrl, final String teaserPos, final String targetUrl)
    {
        TrackingElement trackingElement;

        try {
            // Gson returns null rather than throwing for a null or empty JSON string, and the null
            // check below catches that case.
            trackingElement = new Gson().fromJson(jsonString, TrackingElement.class);
        } catch (JsonSyntaxException | IncompatibleClassChangeError e) {
            e.printStackTrace();
            // On malformed JSON, or a Gson and class mismatch that surfaces as
            // IncompatibleClassChangeError, the element falls back to all defaults instead of
            // failing.
            trackingElement = new TrackingElement();
        }

        if (trackingElement == null) {
            trackingElement = new TrackingElement();
        }

        // Source and target are stored as relative URLs, and setSourceUrls also derives the
        // absolute source URL from the relative one.
        trackingElement.setSourceUrls(UrlUtils.buildRelativeFolUrl(sourceUrl));
        // A null position becomes the empty string, so setTeaserPosition never
        // receives null from here.
        trackingElement.setTeaserPosition(teaserPos == null ? "" : teaserPos);
        trackingElement.setTargetRelUrl(UrlUtils.buildRelativeFolUrl(targetUrl));

        return trackingElement;
    }

    /**
     * Creates a tracking element without source url, teaser position or target url.
     *
     * @param jsonString JSON tracking object string.
     */
    public static TrackingElement create(final String jsonString)
    {
        // Passes null for all three extras, so the URL fields come from
        // UrlUtils.buildRelativeFolUrl(null) and the teaser position ends up empty.
        return create(jsonString, null, null, null);
    }


    public String getPageAuthorRelated()
    {
        return pageAuthorRelated;
    }

    public String getPageAuthorShort()
    {
        return pageAuthorShort;
    }

    public String getSourceAbsUrl()
    {
        return sourceAbsUrl;
    }

    public void setSourceUrls(final String sourceRelUrl)
    {
        this.sourceRelUrl = sourceRelUrl;
        this.sourceAbsUrl = "http://www.news-portal.example" + sourceRelUrl;
    }

    public String getSourceRelUrl()
    {
        return sourceRelUrl;
    }

    public String getTargetRelUrl()
    {
        return targetRelUrl;
    }

    public void setTargetRelUrl(String targetRelUrl)
    {
        this.targetRelUrl = targetRelUrl;
    }

    public String getPageArticleTitle()
    {
        return pageArticleTitle;
    }

    public String getPageAuthor()
    {
        return pageAuthor;
    }

    public String getPageGuestAuthor()
    {
        return pageGuestAuthor;
    }

    public String getPageGuestRessort()
    {
        return pageGuestRessort;
    }

    public String getPageGuestTitle()
    {
        return pageGuestTitle;
    }

    public String getPageLevel1()
    {
        return pageLevel1;
    }

    public void setPageLevel1(String pageLevel1)
    {
        this.pageLevel1 = pageLevel1;
    }

    public String getPageName()
    {
        return pageName;
    }

    public void setPageName(String pageName)
    {
        this.pageName = pageName;
    }

    public String getPageSource()
    {
        return pageSource;
    }

    public String getPageTopicType()
    {
        return pageTopicType;
    }

    public String getPageTypeTitle()
    {
        return pageTypeTitle;
    }

    public String getPageUniqueArticleTitle()
    {
        return pageUniqueArticleTitle;
    }

    public String getPageLayoutVariantDetail()
    {
        return pageLayoutVariantDetail;
    }

    public String getPageSpecial()
    {
        return pageSpecial;
    }

    public String getTid()
    {
        return tid;
    }

    public String getTeaserPosition()
    {
        return teaserPosition;
    }

    /**
     * Lower-cases with the German locale, so "Top_1" is stored as "top_1". pos must not be null,
     * because toLowerCase is called on it.
     */
    public void setTeaserPosition(final String pos)
    {
        teaserPosition = pos.toLowerCase(Locale.GERMANY);
    }

    public String getIvwSzmContent()
    {
        return ivwSzmContent;
    }

    public void setIvwSzmContent(final String ivwSzmContent)
    {
        this.ivwSzmContent = ivwSzmContent;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the 25 fields in a fixed order that the parcel constructor reads back one for
        // one. A field added, removed or moved here must change there at the same position, or
        // every later field shifts.
        dest.writeString(this.pageTopicType);
        dest.writeString(this.pageUniqueArticleTitle);
        dest.writeString(this.articleTitleId);
        dest.writeString(this.pageLevel1);
        dest.writeString(this.pageTypeTitle);
        dest.writeString(this.pageSpecial);
        dest.writeString(this.pageAuthor);
        dest.writeString(this.pageAuthorRelated);
        dest.writeString(this.pageAuthorShort);
        dest.writeString(this.title);
        dest.writeString(this.pageName);
        dest.writeString(this.ivwSzmContent);
        dest.writeString(this.pageLayoutVariantDetail);
        dest.writeString(this.pageArticleTitle);
        dest.writeString(this.vgWortCode);
        dest.writeString(this.npiPixel);
        dest.writeString(this.sourceAbsUrl);
        dest.writeString(this.sourceRelUrl);
        dest.writeString(this.targetRelUrl);
        dest.writeString(this.pageGuestAuthor);
        dest.writeString(this.pageGuestRessort);
        dest.writeString(this.pageGuestTitle);
        dest.writeString(this.pageSource);
        dest.writeString(this.tid);
        dest.writeString(this.teaserPosition);
    }

    /**
     * Used by create as the fallback and by Gson, so the field initializers apply in both cases.
     */
    public TrackingElement()
    {
    }

    /**
     * Reads in exactly the order that writeToParcel writes. A null written by writeString reads
     * back as null, so the defaults are not restored here.
     */
    protected TrackingElement(Parcel in)
    {
        this.pageTopicType = in.readString();
        this.pageUniqueArticleTitle = in.readString();
        this.articleTitleId = in.readString();
        this.pageLevel1 = in.readString();
        this.pageTypeTitle = in.readString();
        this.pageSpecial = in.readString();
        this.pageAuthor = in.readString();
        this.pageAuthorRelated = in.readString();
        this.pageAuthorShort = in.readString();
        this.title = in.readString();
        this.pageName = in.readString();
        this.ivwSzmContent = in.readString();
        this.pageLayoutVariantDetail = in.readString();
        this.pageArticleTitle = in.readString();
        this.vgWortCode = in.readString();
        this.npiPixel = in.readString();
        this.sourceAbsUrl = in.readString();
        this.sourceRelUrl = in.readString();
        this.targetRelUrl = in.readString();
        this.pageGuestAuthor = in.readString();
        this.pageGuestRessort = in.readString();
        this.pageGuestTitle = in.readString();
        this.pageSource = in.readString();
        this.tid = in.readString();
        this.teaserPosition = in.readString();
    }

    /**
     * Android calls this creator to rebuild elements from a parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<TrackingElement> CREATOR = new Parcelable.Creator<TrackingElement>()
    {
        @Override
        public TrackingElement createFromParcel(Parcel source)
        {
            return new TrackingElement(source);
        }

        @Override
        public TrackingElement[] newArray(int size)
        {
            return new TrackingElement[size];
        }
    };
}
