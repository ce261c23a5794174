/*
 * Turns an article into an ordered queue of text segments for speech and tracks the reading
 * position across the pages of a multi-page article. The constructor queues the header parts and
 * body text and fills the notification's overhead, headline, article link and image address. The
 * speaking side calls onStartSpeaking, then reads getCurrentTextSegment and calls
 * incrementQueueIndex once per segment. Meanwhile the next page is fetched over the network and
 * its text parked in a second queue, which replaces the current one when it runs out.
 */
package de.obvovan.focus.util.text_to_speech;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.article.model.ArticleContentItem;
import de.obvovan.focus.article.model.ArticleContentType;
import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.article.model.ConclusionItem;
import de.obvovan.focus.article.model.PartnerLabelEntity;
import de.obvovan.focus.article.model.TextArticleContentItem;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.image.ImageUrlBuilder;
import de.obvovan.focus.teaser.model.GalleryTeaserEntity;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.DataGetRequest;
import de.obvovan.focus.util.net.DataProvider;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.util.net.VolleyUtils;
import de.obvovan.focus.util.url.UrlUtils;

import java.util.ArrayList;
import java.util.List;

class TextToSpeechArticleData implements Response.Listener<ArticleData>, Response.ErrorListener {

    /**
     * Segments of the page being read; replaced by the parked next-page queue on a page change.
     */
    private List<String> textQueue = new ArrayList<>();

    /**
     * Text of the next page, filled when its network response arrives; empty until then or if the
     * load failed.
     */
    private List<String> tickerPageTextQueue = new ArrayList<>();

    /**
     * Path segments of all pages; its size bounds currentPage + 1 in every paging check.
     */
    private List<String> pageUrls = new ArrayList<>();

    private int startPageIndex;

    /**
     * Index into pageUrls of the page whose text is in textQueue; starts at the article's current
     * page.
     */
    private int currentPage = 0;

    /**
     * Position of the segment to speak next in textQueue; reset to 0 on start, stop and page
     * change.
     */
    private int textQueueIndex = 0;

    private TextToSpeechNotification textToSpeechNotification = new TextToSpeechNotification();

    TextToSpeechArticleData(ArticleData articleData) {
        setArticleData(articleData);
    }

    private void setArticleData(ArticleData articleData) {
        setArticleUri(articleData.getWebUri());
        startPageIndex = articleData.getCurrentPageNumber();
        currentPage = startPageIndex;
        pageUrls = articleData.getPaging().getPages();
        setNotificationImageUrl(articleData.getMediaObject());
        addOverhead(articleData.getOverhead());
        addHeadline(articleData.getHeadline());
        // The timestamp is queued unconditionally, unlike the other header parts, which are
        // skipped when null or empty.
        textQueue.add(articleData.getFormattedTimestamp());
        addPartnerLabel(articleData.getPartnerLabelEntity());
        addPrefix(articleData, textQueue);
        addArticleContentItems(articleData, textQueue);
    }

    private void addOverhead(String overhead) {
        if (overhead != null && !overhead.isEmpty()) {
            textToSpeechNotification.setOverhead(overhead);
            // The notification keeps the overhead unchanged, while the spoken copy first passes
            // through StringUtils.stripOffPlusPlusPlus.
            overhead = StringUtils.stripOffPlusPlusPlus(overhead);
            textQueue.add(overhead);
        }
    }

    private void addHeadline(String headline) {
        if (headline != null && !headline.isEmpty()) {
            textToSpeechNotification.setHeadline(headline);
            textQueue.add(headline);
        }
    }

    private void addPartnerLabel(PartnerLabelEntity partnerLabelEntity) {
        if (partnerLabelEntity != null) {
            String partnerLabel = partnerLabelEntity.getText();
            // The partner name is appended only when text, icon URL and name are all present, e.g.
            // text "A" and name "B" give "A B"; a null text drops the label entirely.
            if (partnerLabel != null && partnerLabelEntity.getIconUrl() != null
                    && partnerLabelEntity.getPartnerName() != null) {
                partnerLabel += " " + partnerLabelEntity.getPartnerName();
            }

            if (partnerLabel != null) {
                textQueue.add(partnerLabel);
            }
        }
    }

    private void addPrefix(ArticleData articleData, List<String> textQueue) {
        TextArticleContentItem prefix = articleData.getPrefix();
        // The target list is a parameter so the same code fills either the main queue or the
        // next-page queue.
        if (prefix != null && textQueue != null) {
            Context context = FolApplication.getInstance().getApplicationContext();
            textQueue.add(prefix.getText(context, articleData).toString());
        }
    }

    private void addArticleContentItems(ArticleData articleData, List<String> textQueue) {
        List<ArticleContentItem> articleContentItems = articleData.getArticleContentItems();

        if (articleContentItems.size() != 0 && textQueue != null) {
            Context context = FolApplication.getInstance().getApplicationContext();
            for (int i = 0; i < articleContentItems.size(); i++) {
                ArticleContentItem contentItem = articleContentItems.get(i);
                // Only text items and conclusion items are spoken; any other item type is skipped.
                if (contentItem instanceof TextArticleContentItem) {
                    if (contentItem.getArticleContentType() == ArticleContentType.SUBHEADLINE) {
                        // An extra blank segment before each subheadline separates it from the
                        // preceding text.
                        textQueue.add(" ");
                    }
                    textQueue.add(((TextArticleContentItem) contentItem).getText(context, articleData).toString());
                } else if (contentItem instanceof ConclusionItem) {
                    ConclusionItem conclusionItem = (ConclusionItem) contentItem;
                    textQueue.add(StringUtils.createStringWithoutHtml(conclusionItem.getHeadline()));
                    textQueue.add(StringUtils.createStringWithoutHtml(conclusionItem.getText()));
                }
            }
        }
    }

    private void setArticleUri(Uri articleUri) {
        // The link is stored only if an article id can be parsed from it; -1 is the not-found
        // result.
        if (articleUri != null && UrlUtils.parseArticleIdFromUrl(articleUri.toString(), -1L) != -1L) {
            textToSpeechNotification.setArticleUri(articleUri);
        }
    }

    Uri getArticleUri() {
        return textToSpeechNotification.getArticleUri();
    }

    private void resetQueueIndex() {
        textQueueIndex = 0;
    }

    int getTextQueueIndex() {
        return textQueueIndex;
    }

    private void addPageDataToQueue(ArticleData articleData) {
        // Cleared first so an older page's text never carries over, even when the response is
        // null.
        tickerPageTextQueue.clear();

        if (articleData == null) {
            return;
        }

        // Unless the article's overhead contains "Ticker", each new page starts with a blank
        // segment and its headline; otherwise it goes straight to its content.
        if (!textToSpeechNotification.getOverhead().contains("Ticker")) {
            tickerPageTextQueue.add(" ");
            tickerPageTextQueue.add(articleData.getHeadline());
        }

        addPrefix(articleData, tickerPageTextQueue);
        addArticleContentItems(articleData, tickerPageTextQueue);
    }

    private void switchQueues() {
        textQueue.clear();

        // If the next page has not arrived, textQueue stays empty while currentPage has already
        // advanced, so canRead turns false.
        if (!tickerPageTextQueue.isEmpty()) {
            // textQueue becomes a view over the parked list and tickerPageTextQueue gets a new
            // list, so filling the next page never touches the text being read.
            textQueue = tickerPageTextQueue.subList(0, tickerPageTextQueue.size());
            tickerPageTextQueue = new ArrayList<>();

            // Prefetches the page after the newly current one so it can be ready when this one
            // ends.
            loadNewPageDataIfNecessary();
        }
    }

    void onStartSpeaking() {
        resetQueueIndex();

        loadNewPageDataIfNecessary();
        downloadNotificationImage();
    }

    void incrementQueueIndex() {
        textQueueIndex++;
        // With 5 segments on page 0 of 2, the fifth increment makes the index 5, equal to the
        // size, so currentPage becomes 1 and the parked queue takes over.
        if (textQueueIndex == textQueue.size() && currentPage + 1 < pageUrls.size()) {
            resetQueueIndex();
            currentPage++;
            switchQueues();
        }
    }

    void onStopSpeaking() {
        resetQueueIndex();
    }

    boolean isTextQueueEmpty() {
        return textQueue.isEmpty();
    }

    String getCurrentTextSegment() {
        // Returns null once the index has passed the end, e.g. after the last segment of the last
        // page.
        if (textQueueIndex >= textQueue.size()) {
            return null;
        }
        return textQueue.get(textQueueIndex);
    }

    boolean hasNextTextSegment() {
        // True while segments remain on this page or a further page exists, even if that page's
        // text has not loaded.
        return textQueueIndex + 1 < textQueue.size() || currentPage + 1 < pageUrls.size();
    }

    boolean canRead() {
        return textQueueIndex < textQueue.size();
    }

    private void loadNewPageDataIfNecessary() {
        // Nothing to prefetch on the last page, e.g. currentPage 2 of 3 pages.
        if (currentPage + 1 >= pageUrls.size()) {
            return;
        }

        String pathSegment = pageUrls.get(currentPage + 1);
        GsonRequest request = createRequest(pathSegment);
        if (request != null) {
            request.start();
        }
    }

    private GsonRequest createRequest(String pathSegment) {
        GsonRequest createdRequest = null;

        if (!TextUtils.isEmpty(pathSegment)) {
            // This object is both the success and the error listener, so results arrive in
            // onResponse and onErrorResponse.
            ArticleData.Request request = new ArticleData.Request(pathSegment, this, this);
            // The page response is not stored in Volley's cache.
            request.setShouldCache(false);
            createdRequest = request;
        }

        return createdRequest;
    }

    @Override
    public void onResponse(ArticleData articleData) {
        if (articleData != null) {
            addPageDataToQueue(articleData);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Failed page loads are only logged; tickerPageTextQueue stays empty, so the later page
        // switch finds nothing to read.
        if (Utils.isLoggingEnabled()) {
            VolleyUtils.logVolleyError(this, "onErrorResponse", volleyError);
        }
    }

    private void setNotificationImageUrl(ArticleContentItem mediaObject) {
        if (mediaObject instanceof ImageEntity) {
            generateAndSetNotificationImageUrl((ImageEntity) mediaObject);
        } else if (mediaObject instanceof VideoTeaserEntity) {
            generateAndSetNotificationImageUrl(((VideoTeaserEntity) mediaObject).getImage());
        } else if (mediaObject instanceof GalleryTeaserEntity) {
            generateAndSetNotificationImageUrl(((GalleryTeaserEntity) mediaObject).getImage());
        } else {
            // An empty URL means there is no image, and downloadNotificationImage skips the
            // request.
            textToSpeechNotification.setImageUrl("");
        }
    }

    private void generateAndSetNotificationImageUrl(ImageEntity image) {
        if (image == null) {
            textToSpeechNotification.setImageUrl("");
        } else {
            Context appContext = FolApplication.getInstance().getApplicationContext();
            Resources resources = appContext.getResources();

            int notificationDimensionWidth = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            int notificationDimensionHeight = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            // The smaller large-icon dimension becomes the side of a square image, e.g. 64 by 48
            // pixels gives 48.
            int minDimension = Math.min(notificationDimensionWidth, notificationDimensionHeight);

            String imageUrl = ImageUrlBuilder.buildImageUrl(ImageEntity.ImageFormat.SQUARE, minDimension, image);
            textToSpeechNotification.setImageUrl(imageUrl);
        }
    }

    private void downloadNotificationImage() {
        // The download is skipped when the notification reports its image as loaded or has no
        // image URL.
        if (!textToSpeechNotification.isImageLoaded() && !StringUtils.isNullOrEmpty(textToSpeechNotification.getImageUrl())) {
            DataGetRequest imageDataRequest = new DataGetRequest(
                    textToSpeechNotification.getImageUrl(),
                    (DataGetRequest.ResponseListener) imageData -> {
                        convertImageBytesToBitmap(imageData);
                        // Once the bytes are handled, the notification is started again; download
                        // errors are ignored and leave it without an image.
                        TextToSpeechHandler.getInstance().startNotification();
                    },
                    error -> { } // do nothing
            );

            DataProvider.getInstance().getDefaultRequestQueue().add(imageDataRequest);
        }
    }

    private void convertImageBytesToBitmap(byte[] imageData) {
        if (imageData != null) {
            Bitmap bitmap = null;

            if (imageData.length != 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel instead of 4, halving the bitmap's memory at the
                // cost of transparency.
                options.inPreferredConfig = Bitmap.Config.RGB_565;

                try {
                    bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
                } catch (Exception exception) {
                    // ignore
                }
            }

            // An empty or undecodable payload stores a null bitmap, while a null payload leaves
            // the notification unchanged.
            textToSpeechNotification.setImage(bitmap);
        }
    }

    TextToSpeechNotification getTextToSpeechNotification() {
        return textToSpeechNotification;
    }
}
