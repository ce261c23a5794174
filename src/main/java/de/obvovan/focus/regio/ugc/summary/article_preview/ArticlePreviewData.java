/*
 * Turns a UgcArticleData draft into a single-page ArticleData so the regular article page can
 * render it. A draft becomes a title, a location-based overhead, a timestamp taken at
 * construction, one lead media object, and an ordered content list: a credit line, an optional
 * text paragraph, then image entities. Several getters return fixed values: REGIONAL, empty URIs
 * and a zero timestamp. State survives parceling through writeToParcel and the private Parcel
 * constructor, which must read fields in exactly the order they are written.
 */
package de.obvovan.focus.regio.ugc.summary.article_preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.article.model.ArticleContentItem;
import de.obvovan.focus.article.model.ArticleContentType;
import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.article.model.MediaObject;
import de.obvovan.focus.article.model.TextArticleContentItem;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.regio.ugc.UgcArticleData;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticlePreviewData extends ArticleData {

    /**
     * Required for Parcelable; it rebuilds instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<ArticlePreviewData> CREATOR = new Parcelable.Creator<ArticlePreviewData>() {
        @Override
        public ArticlePreviewData createFromParcel(Parcel in) {
            return new ArticlePreviewData(in);
        }

        @Override
        public ArticlePreviewData[] newArray(int size) {
            return new ArticlePreviewData[size];
        }
    };

    private boolean isVideoArticle;
    private String title;
    private String overhead;
    private String formattedTimestamp;
    /**
     * Starts empty so generateArticleContentItems can append to it; the Parcel constructor
     * replaces it with the list read back.
     */
    private List<ArticleContentItem> articleContentItems = new ArrayList<>();
    private MediaObject mediaObject;

    /**
     * isVideoArticle and title are assigned first because setMediaObject reads both, and the video
     * teaser takes title as its headline.
     */
    ArticlePreviewData(UgcArticleData ugcArticleData, boolean isVideoArticle) {
        this.isVideoArticle = isVideoArticle;
        title = ugcArticleData.getTitle();
        // Falls back to the literal "Regional" when the draft has no location.
        overhead = ugcArticleData.getLocation() != null ? ugcArticleData.getLocation().getLocationName() : "Regional";
        // Records the moment the preview is built, not a time from the draft. A parceled copy
        // keeps this original string.
        formattedTimestamp = StringUtils.createFormattedCurrentTimeStamp();
        setMediaObject(ugcArticleData);
        generateArticleContentItems(ugcArticleData);
    }

    private ArticlePreviewData(Parcel parcel) {
        // Reads the base class fields first, matching the super call at the start of
        // writeToParcel.
        super(parcel);
        // Mirrors the single byte written for the flag: 1 means true, 0 means false.
        isVideoArticle = parcel.readByte() != 0;
        title = parcel.readString();
        overhead = parcel.readString();
        formattedTimestamp = parcel.readString();
        mediaObject = parcel.readParcelable(MediaObject.class.getClassLoader());
        articleContentItems = parcel.readArrayList(ArticleContentItem.class.getClassLoader());
    }

    @Override
    public int getPageCount() {
        // The preview always has exactly one page.
        return 1;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Ressorts getRessort() {
        return Ressorts.REGIONAL;
    }

    @Override
    public Uri getWebUri() {
        // Empty URIs give the preview no web link.
        return Uri.EMPTY;
    }

    @Override
    public Uri getAppUri() {
        return Uri.EMPTY;
    }

    @Override
    public MediaObject getMediaObject() {
        return mediaObject;
    }

    private void setMediaObject(UgcArticleData ugcArticleData) {
        // Stays null when the draft has no media, or when a video article has no video among its
        // media.
        mediaObject = null;
        if (ugcArticleData.getMediaInfos().size() > 0) {

            // A non-video article always takes index 0 as its lead image, even if that entry is a
            // video; createImageEntity then uses the video's thumbnail.
            if (!isVideoArticle) {
                mediaObject = createImageEntity(ugcArticleData.getMediaInfos().get(0));
            } else {
                // For a video article with media [image, video, image], the loop picks index 1 and
                // builds the teaser from it.
                for (int i = 0; i < ugcArticleData.getMediaInfos().size(); i++) {
                    if (ugcArticleData.getMediaInfos().get(i).isVideoInfo()) {
                        mediaObject = createVideoTeaserEntity(ugcArticleData.getMediaInfos().get(i),
                                ugcArticleData.getLocation() != null ? ugcArticleData.getLocation().getLocationName() : "",
                                title);
                        // Stops at the first video, so any later videos are ignored for the lead
                        // slot.
                        return;
                    }
                }
            }
        }
    }

    private ImageEntity createImageEntity(MediaInfo mediaInfo) {
        // Starts from the content URI. For video entries, the URL is then replaced by the
        // thumbnail URI and a tap intent is attached.
        ImageEntity imageEntity = ImageEntity.Companion.createEmpty();
        imageEntity.setUrl(mediaInfo.effectiveContentUri().toString());
        imageEntity.setIsPreviewImage(true);
        imageEntity.setCredit(FolApplication.getInstance().getApplicationContext().getString(R.string.regio_article_photo_credit));

        if (mediaInfo.isVideoInfo()) {
            imageEntity.setUrl(mediaInfo.effectiveThumbnailUri().toString());
            Intent videoIntent = new Intent(FolApplication.getInstance().getApplicationContext(), VideoArticlePreviewActivity.class);
            videoIntent.setAction(Intent.ACTION_VIEW);
            // Passes the raw uri field, not effectiveContentUri, to VideoArticlePreviewActivity.
            videoIntent.putExtra("de.obvovan.focus.extra.EXTRA_VIDEO_ARTICLE_URL", mediaInfo.uri);
            imageEntity.setVideoIntent(videoIntent);
        }
        return imageEntity;
    }

    private VideoTeaserEntity createVideoTeaserEntity(MediaInfo mediaInfo, String location, String headline) {
        return new VideoTeaserEntity(mediaInfo, location, headline);
    }

    @Override
    public List<ArticleContentItem> getArticleContentItems() {
        return articleContentItems;
    }

    private void generateArticleContentItems(UgcArticleData ugcArticleData) {
        // The credit line is always the first content item, whatever the draft contains.
        articleContentItems.add(createTextArticleContentItem(
                FolApplication.getInstance().getApplicationContext().getString(R.string.regio_preview_credit),
                ArticleContentType.CREDIT));

        // The paragraph is added only when the draft text is non-empty.
        if (!StringUtils.isNullOrEmpty(ugcArticleData.getText())) {
            articleContentItems.add(createTextArticleContentItem(
                    ugcArticleData.getText() != null ? ugcArticleData.getText().toString() : "",
                    ArticleContentType.PARAGRAPH));
        }

        addMediaContentItems(isVideoArticle, ugcArticleData.getMediaInfos());
    }

    private void addMediaContentItems(boolean isVideoArticle, List<MediaInfo> mediaInfos) {
        // A non-video article starts at index 1 because index 0 is already the lead image. A video
        // article starts at 0 and skips every video entry. Example: non-video [a, b, c] adds b and
        // c; video [img, vid, img2] adds img and img2.
        int startMediaInfoIndex = isVideoArticle ? 0 : 1;
        for (int i = startMediaInfoIndex; i < mediaInfos.size(); i++) {
            // In a non-video article, videos after index 0 still become thumbnail images with a
            // video intent.
            if (!isVideoArticle || !mediaInfos.get(i).isVideoInfo()) {
                articleContentItems.add(createImageEntity(mediaInfos.get(i)));
            }
        }
    }

    private TextArticleContentItem createTextArticleContentItem(String text, ArticleContentType type) {
        TextArticleContentItem textArticleContentItem = new TextArticleContentItem();
        textArticleContentItem.setText(text);
        textArticleContentItem.setArticleContentType(type);
        return textArticleContentItem;
    }

    @Override
    public String getFormattedTimestamp() {
        return formattedTimestamp;
    }

    @Override
    public String getHeadline() {
        return title;
    }

    @Override
    public String getOverhead() {
        return overhead;
    }

    @Override
    public String getRessortName() {
        return Ressorts.REGIONAL.getRessortName();
    }

    @Override
    public long getTimestampInSeconds() {
        return 0;
    }

    @Override
    public boolean isVideoArticle() {
        return isVideoArticle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or fields
        // would be read into the wrong members.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isVideoArticle ? 1 : 0));
        dest.writeString(title);
        dest.writeString(overhead);
        dest.writeString(formattedTimestamp);
        // mediaObject may be null here; writeParcelable records a null and readParcelable returns
        // it.
        dest.writeParcelable(mediaObject, flags);
        dest.writeList(articleContentItems);
    }
}
