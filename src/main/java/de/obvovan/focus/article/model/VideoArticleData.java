/*
 * Article data for video articles, built from the same ArticleJsonBean as other articles but
 * exposing the video-specific content list and storing the first content item when it is a video
 * teaser. The nested Request fetches the article through Volley: it appends a parameter to the
 * URL, decodes the body with the charset named in the response headers, maps it to a bean with
 * Gson and wraps it in VideoArticleData. The first teaser is worked out once in the bean
 * constructor; in a Parcel it is written and read after the base fields.
 */
package de.obvovan.focus.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import de.obvovan.focus.teaser.model.VideoTeaserElement;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.util.url.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class VideoArticleData extends ArticleData {

    public static final Creator<VideoArticleData> CREATOR = new Creator<VideoArticleData>() {
        @Override
        public VideoArticleData createFromParcel(Parcel source) {
            return new VideoArticleData(source);
        }

        @Override
        public VideoArticleData[] newArray(int size) {
            return new VideoArticleData[size];
        }
    };

    /**
     * Null when the article does not start with a video teaser.
     */
    private VideoTeaserElement firstVideoTeaserElement;

    public VideoArticleData(ArticleJsonBean bean) {
        super(bean);
        // Runs after super(bean), and extractFirstVideoTeaserElement reads super.getContentItems,
        // so it sees the base list rather than this class's override.
        firstVideoTeaserElement = extractFirstVideoTeaserElement();
    }

    protected VideoArticleData(Parcel in) {
        super(in);
        firstVideoTeaserElement = in.readParcelable(VideoTeaserElement.class.getClassLoader());
    }

    @Override
    public List<ArticleContentItem> getContentItems() {
        return super.getVideoArticleContentItems();
    }

    public VideoTeaserElement getFirstVideoTeaserElement() {
        return firstVideoTeaserElement;
    }

    private VideoTeaserElement extractFirstVideoTeaserElement() {
        List<ArticleContentItem> firstVideoTeaserElementContainer = super.getContentItems();
        // Checks both the declared content type and the runtime class, so an item typed VIDEO that
        // is not a VideoTeaserElement still yields null.
        if (!firstVideoTeaserElementContainer.isEmpty() && firstVideoTeaserElementContainer.get(0).getArticleContentType() == ArticleContentType.VIDEO) {
            ArticleContentItem articleContentItem = firstVideoTeaserElementContainer.get(0);
            if (articleContentItem instanceof VideoTeaserElement) {
                return (VideoTeaserElement) articleContentItem;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(firstVideoTeaserElement, 0);
    }

    public static class Request extends GsonRequest<VideoArticleData> {

        /**
         * Same as createRequest but uses LONG_PENDING_RETRY_POLICY instead of
         * DEFAULT_RETRY_POLICY.
         */
        public static VideoArticleData.Request createLongPendingRequest(String url, Response.Listener<VideoArticleData> responseListener, Response.ErrorListener errorListener) {
            return new VideoArticleData.Request(UrlUtils.appendCstParam(url), responseListener, errorListener, LONG_PENDING_RETRY_POLICY);
        }

        public static VideoArticleData.Request createRequest(String url, Response.Listener<VideoArticleData> responseListener, Response.ErrorListener errorListener) {
            return new VideoArticleData.Request(UrlUtils.appendCstParam(url), responseListener, errorListener, DEFAULT_RETRY_POLICY);
        }

        /**
         * Private, so callers go through the two factory methods and the URL always passes through
         * appendCstParam.
         */
        private Request(String url, Response.Listener<VideoArticleData> responseListener, Response.ErrorListener errorListener, RetryPolicy retryPolicy) {
            super(url, VideoArticleData.class, responseListener, errorListener, retryPolicy);
        }

        @Override
        protected Response<VideoArticleData> parseNetworkResponse(NetworkResponse response) {
            Response<VideoArticleData> parsedResponse;
            try {
                // Decodes the bytes with the header charset; an unknown charset raises
                // UnsupportedEncodingException, which is turned into a ParseError below.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                ArticleJsonBean articleJsonBean = gson.fromJson(json, ArticleJsonBean.class);
                // Wrapping the bean in VideoArticleData rather than the base ArticleData provides
                // the video content list and the first teaser.
                VideoArticleData articleData = new VideoArticleData(articleJsonBean);
                // Volley's cache entry for this result is built from the response's cache headers.
                parsedResponse = Response.success(articleData, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                parsedResponse = Response.error(new ParseError(e));
            } catch (JsonSyntaxException e) {
                parsedResponse = Response.error(new ParseError(e));
            }
            return parsedResponse;
        }
    }
}
