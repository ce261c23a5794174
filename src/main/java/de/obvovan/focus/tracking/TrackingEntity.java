/*
 * Holds the tracking attributes of one page or teaser, with JSON key names given by Gson's
 * SerializedName, and carries them between Android components as a Parcelable. The Parcel
 * constructor reads exactly the fields that writeToParcel writes, in the same order, so the two
 * lists must always change together; lnsLocation is in neither list. The copy constructor copies
 * every field but shares the nested TealiumEntity and ApiTeaser objects instead of cloning them.
 * The five fields marked excluded are filled only through setters, and the URL and teaser-position
 * ones start as empty strings.
 */
package de.obvovan.focus.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonExcluded;
import de.obvovan.focus.tracking.tealium.TealiumEntity;

import java.util.Locale;

@FolJson
public class TrackingEntity implements Parcelable {


  /**
   * Leaves every annotated field null, while the initializers of the excluded fields set
   * lnsLocation to null and the other four to empty strings.
   */
  public TrackingEntity(){}

  /**
   * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them; a
   * missing or shifted read would put every later value into the wrong field. lnsLocation is not
   * read, so it keeps its null initializer.
   */
  protected TrackingEntity(final Parcel in) {
    pageArticleGroup = in.readString();
    pageTopicType = in.readString();
    pageGuestTitle = in.readString();
    pageUniqueArticleTitle = in.readString();
    articleTitleId = in.readString();
    pageLevel1 = in.readString();
    pageTypeTitle = in.readString();
    pageContentType = in.readString();
    pageSpecial = in.readString();
    pageAuthor = in.readString();
    pageGuestAuthor = in.readString();
    pageAuthorRelated = in.readString();
    pageAuthorShort = in.readString();
    pageSource = in.readString();
    pageGuestRessort = in.readString();
    title = in.readString();
    pageName = in.readString();
    pageLayoutVariantDetail = in.readString();
    pageArticleTitle = in.readString();
    vgWortCode = in.readString();
    linkName = in.readString();
    // The excluded URL and teaser fields sit here, between linkName and contentSource, matching
    // their place in writeToParcel.
    sourceAbsUrl = in.readString();
    sourceRelUrl = in.readString();
    targetRelUrl = in.readString();
    teaserPosition = in.readString();
    contentSource = in.readString();
    contentType = in.readString();
    partnerType = in.readString();
    initialPageTitle = in.readString();
    tickerId = in.readString();
    avgItemsPerEntry = in.readString();
    partnerIdSalesforce = in.readString();
    purchasedDatePartner = in.readString();
    lastContentUpdate = in.readString();
    pageAdKeyword = in.readString();
    bfJobGroup = in.readString();
    bfJob = in.readString();
    bfJobId = in.readString();
    trackingInfoCms = in.readString();
    contentId = in.readString();
    // The nested parcelables are read with their own class loaders so the classes can be found; a
    // null that was written comes back as null.
    tealiumEntity = in.readParcelable(TealiumEntity.class.getClassLoader());
    apiTeaser = in.readParcelable(ApiTeaser.class.getClassLoader());
    targetContentId = in.readString();
    ivwSzmContent = in.readString();
  }

  /**
   * Strings are immutable, so sharing them is harmless, but tealiumEntity and apiTeaser end up as
   * the same objects as in the source, so a change to either shows in both copies. Unlike the
   * Parcel path, this copy keeps lnsLocation. A null argument throws NullPointerException at the
   * first field read.
   */
  public TrackingEntity(final TrackingEntity trackingEntity){
    this.pageArticleGroup = trackingEntity.pageArticleGroup;
    this.pageTopicType = trackingEntity.pageTopicType;
    this.pageGuestTitle = trackingEntity.pageGuestTitle;
    this.pageUniqueArticleTitle = trackingEntity.pageUniqueArticleTitle;
    this.articleTitleId = trackingEntity.articleTitleId;
    this.pageLevel1 = trackingEntity.pageLevel1;
    this.pageTypeTitle = trackingEntity.pageTypeTitle;
    this.pageContentType = trackingEntity.pageContentType;
    this.pageSpecial = trackingEntity.pageSpecial;
    this.pageAuthor = trackingEntity.pageAuthor;
    this.pageGuestAuthor = trackingEntity.pageGuestAuthor;
    this.pageAuthorRelated = trackingEntity.pageAuthorRelated;
    this.pageAuthorShort = trackingEntity.pageAuthorShort;
    this.pageSource = trackingEntity.pageSource;
    this.pageGuestRessort = trackingEntity.pageGuestRessort;
    this.title = trackingEntity.title;
    this.pageName = trackingEntity.pageName;
    this.pageLayoutVariantDetail = trackingEntity.pageLayoutVariantDetail;
    this.pageArticleTitle = trackingEntity.pageArticleTitle;
    this.vgWortCode = trackingEntity.vgWortCode;
    this.linkName = trackingEntity.linkName;
    this.sourceAbsUrl = trackingEntity.sourceAbsUrl;
    this.sourceRelUrl = trackingEntity.sourceRelUrl;
    this.targetRelUrl = trackingEntity.targetRelUrl;
    this.teaserPosition = trackingEntity.teaserPosition;
    this.contentSource = trackingEntity.contentSource;
    this.contentType = trackingEntity.contentType;
    this.partnerType = trackingEntity.partnerType;
    this.initialPageTitle = trackingEntity.initialPageTitle;
    this.tickerId = trackingEntity.tickerId;
    this.avgItemsPerEntry = trackingEntity.avgItemsPerEntry;
    this.partnerIdSalesforce = trackingEntity.partnerIdSalesforce;
    this.purchasedDatePartner = trackingEntity.purchasedDatePartner;
    this.lastContentUpdate = trackingEntity.lastContentUpdate;
    this.pageAdKeyword = trackingEntity.pageAdKeyword;
    this.bfJobGroup = trackingEntity.bfJobGroup;
    this.bfJob = trackingEntity.bfJob;
    this.bfJobId = trackingEntity.bfJobId;
    this.trackingInfoCms = trackingEntity.trackingInfoCms;
    this.lnsLocation = trackingEntity.lnsLocation;
    this.contentId = trackingEntity.contentId;
    this.tealiumEntity = trackingEntity.tealiumEntity;
    this.apiTeaser = trackingEntity.apiTeaser;
    this.targetContentId = trackingEntity.targetContentId;
    this.ivwSzmContent = trackingEntity.ivwSzmContent;
  }

  public String getPageContentType() {
    return pageContentType;
  }

  /**
   * The Android framework looks up this creator by the name CREATOR to rebuild instances, and it
   * delegates to the protected Parcel constructor.
   */
  public static final Parcelable.Creator<TrackingEntity> CREATOR = new Parcelable.Creator<TrackingEntity>() {
    @Override
    public TrackingEntity createFromParcel(final Parcel in) {
      return new TrackingEntity(in);
    }

    @Override
    public TrackingEntity[] newArray(final int size) {
      return new TrackingEntity[size];
    }
  };

  public String getSourceAbsUrl() {
    return sourceAbsUrl;
  }

  /**
   * Stores the relative URL and builds the absolute one by putting the fixed host prefix in front
   * of it, so "/politik/" gives the prefix followed by "/politik/". The argument is not checked: a
   * null leaves the relative URL null and makes the absolute one end in the text "null".
   */
  public void setSourceUrls(String sourceRelUrl) {
    this.sourceRelUrl = sourceRelUrl;
    this.sourceAbsUrl = "https://www.publisher.example" + sourceRelUrl;
  }

  public String getSourceRelUrl() {
    return sourceRelUrl;
  }

  /**
   * Only the target URL is stored; unlike setSourceUrls, no absolute form is built.
   */
  public void setTargetRelUrl(String targetRelUrl) {
    this.targetRelUrl = targetRelUrl;
  }

  public String getPageAdKeyword() {
    return pageAdKeyword;
  }

  public String getPageArticleTitle() {
    return pageArticleTitle;
  }

  public String getPageAuthor() {
    return pageAuthor;
  }

  public String getPageLevel1() {
    return pageLevel1;
  }

  public void setPageLevel1(String pageLevel1) {
    this.pageLevel1 = pageLevel1;
  }

  public String getPageName() {
    return pageName;
  }

  public String getPageSource() {
    return pageSource;
  }

  public String getTeaserPosition() {
    return teaserPosition;
  }

  public String getContentSource() {
    return contentSource;
  }

  public String getContentType() {
    return contentType;
  }

  public String getPartnerType() {
    return partnerType;
  }

  /**
   * Each SerializedName gives the JSON key. Most keys equal the field name, but several differ:
   * tickerId reads "ticker_id" and tealiumEntity reads "tealium", for example.
   */
  @SerializedName("pageArticleGroup")
  private String pageArticleGroup;
  @SerializedName("pageTopicType")
  private String pageTopicType;
  @SerializedName("pageGuestTitle")
  private String pageGuestTitle;
  @SerializedName("pageUniqueArticleTitle")
  private String pageUniqueArticleTitle;
  @SerializedName("articleTitleId")
  private String articleTitleId;
  @SerializedName("pageLevel1")
  private String pageLevel1;
  @SerializedName("pageTypeTitle")
  private String pageTypeTitle;
  @SerializedName("pageContentType")
  private String pageContentType;
  @SerializedName("pageSpecial")
  private String pageSpecial;
  @SerializedName("pageAuthor")
  private String pageAuthor;
  @SerializedName("pageGuestAuthor")
  private String pageGuestAuthor;
  @SerializedName("pageAuthorRelated")
  private String pageAuthorRelated;
  @SerializedName("pageAuthorShort")
  private String pageAuthorShort;
  @SerializedName("pageSource")
  private String pageSource;
  @SerializedName("pageGuestRessort")
  private String pageGuestRessort;
  @SerializedName("title")
  private String title;
  @SerializedName("pageName")
  private String pageName;
  @SerializedName("pageLayoutVariantDetail")
  private String pageLayoutVariantDetail;
  @SerializedName("pageArticleTitle")
  private String pageArticleTitle;
  @SerializedName("vgWortCode")
  private String vgWortCode;
  @SerializedName("linkName")
  private String linkName;
  @SerializedName("contentSource")
  private String contentSource;
  @SerializedName("contentType")
  private String contentType;
  @SerializedName("partnerType")
  private String partnerType;
  @SerializedName("initialPageTitle")
  private String initialPageTitle;
  @SerializedName("ticker_id")
  private String tickerId;
  @SerializedName("avg_items_per_entry")
  private String avgItemsPerEntry;
  @SerializedName("partnerIdSalesforce")
  private String partnerIdSalesforce;
  @SerializedName("purchasedDatePartner")
  private String purchasedDatePartner;
  @SerializedName("lastContentUpdate")
  private String lastContentUpdate;
  @SerializedName("pageAdKeyword")
  private String pageAdKeyword;
  @SerializedName("bf_jobGroup")
  private String bfJobGroup;
  @SerializedName("bf_job")
  private String bfJob;
  @SerializedName("bf_jobId")
  private String bfJobId;
  @SerializedName("trackingInfoCms")
  private String trackingInfoCms;
  /**
   * The names cross over: this field reads the key "content_id", while targetContentId below reads
   * "contentId".
   */
  @SerializedName("content_id")
  private String contentId;
  @SerializedName("tealium")
  private TealiumEntity tealiumEntity;
  @SerializedName("apiTeaser")
  private ApiTeaser apiTeaser;
  @SerializedName("contentId")
  private String targetContentId;
  /**
   * The IVW content code of the page; the images and galleries of an article take the article's.
   */
  @SerializedName("ivwSzmContent")
  private String ivwSzmContent;

  // excluded fields
  @FolJsonExcluded
  private String lnsLocation = null;
  /**
   * These four start as empty strings, so their getters return "" rather than null until a setter
   * runs, whereas lnsLocation above starts as null.
   */
  @FolJsonExcluded
  private String sourceAbsUrl = "";
  @FolJsonExcluded
  private String sourceRelUrl = "";
  @FolJsonExcluded
  private String targetRelUrl = "";
  @FolJsonExcluded
  private String teaserPosition = "";

  public String getInitialPageTitle() {
    return initialPageTitle;
  }

  public String getPartnerIdSalesforce() {
    return partnerIdSalesforce;
  }

  public String getPurchasedDatePartner() {
    return purchasedDatePartner;
  }

  public String getLastContentUpdate() {
    return lastContentUpdate;
  }

  public String getBfJobId() {
    return bfJobId;
  }

  public String getTrackingInfoCms() {
    return trackingInfoCms;
  }

  /**
   * Lower-cases with the German locale so the result does not depend on the device locale;
   * "Top_Teaser" becomes "top_teaser". A null argument throws NullPointerException.
   */
  public void setTeaserPosition(final String teaserPosition) {
    this.teaserPosition = teaserPosition.toLowerCase(Locale.GERMANY);
  }

  public String getContentId() {
    return contentId;
  }

  public String getTargetContentId() {
    return targetContentId;
  }

  public TealiumEntity getTealiumEntity() {
    return tealiumEntity;
  }

  public ApiTeaser getApiTeaser() {
    return apiTeaser;
  }

  /**
   * Writes every field except lnsLocation in a fixed order that the Parcel constructor mirrors.
   * The URL and teaser fields are written here even though they are excluded from JSON, so they
   * survive a parcel round trip.
   */
  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(pageArticleGroup);
    dest.writeString(pageTopicType);
    dest.writeString(pageGuestTitle);
    dest.writeString(pageUniqueArticleTitle);
    dest.writeString(articleTitleId);
    dest.writeString(pageLevel1);
    dest.writeString(pageTypeTitle);
    dest.writeString(pageContentType);
    dest.writeString(pageSpecial);
    dest.writeString(pageAuthor);
    dest.writeString(pageGuestAuthor);
    dest.writeString(pageAuthorRelated);
    dest.writeString(pageAuthorShort);
    dest.writeString(pageSource);
    dest.writeString(pageGuestRessort);
    dest.writeString(title);
    dest.writeString(pageName);
    dest.writeString(pageLayoutVariantDetail);
    dest.writeString(pageArticleTitle);
    dest.writeString(vgWortCode);
    dest.writeString(linkName);
    dest.writeString(sourceAbsUrl);
    dest.writeString(sourceRelUrl);
    dest.writeString(targetRelUrl);
    dest.writeString(teaserPosition);
    dest.writeString(contentSource);
    dest.writeString(contentType);
    dest.writeString(partnerType);
    dest.writeString(initialPageTitle);
    dest.writeString(tickerId);
    dest.writeString(avgItemsPerEntry);
    dest.writeString(partnerIdSalesforce);
    dest.writeString(purchasedDatePartner);
    dest.writeString(lastContentUpdate);
    dest.writeString(pageAdKeyword);
    dest.writeString(bfJobGroup);
    dest.writeString(bfJob);
    dest.writeString(bfJobId);
    dest.writeString(trackingInfoCms);
    dest.writeString(contentId);
    // Both nested parcelables are written with the caller's flags; a null one is written as null.
    dest.writeParcelable(tealiumEntity, flags);
    dest.writeParcelable(apiTeaser, flags);
    dest.writeString(targetContentId);
    dest.writeString(ivwSzmContent);
  }

  public String getIvwSzmContent() {
    return ivwSzmContent;
  }

  public void setIvwSzmContent(String ivwSzmContent) {
    this.ivwSzmContent = ivwSzmContent;
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
