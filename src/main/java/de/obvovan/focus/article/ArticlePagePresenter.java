/*
 * Loads one article's data with a Volley request and hands it to an ArticlePageView, registering
 * itself as that view's event listener. show(url, fromCache) builds and starts a request. Success
 * returns to onResponse. Failure goes to the supplied error listener and also raises a
 * network-error flag, which lets retryIfNetworkErrorOccured reissue the last URL without caching.
 * A null response instead opens the article's web URL in a Chrome custom tab. Every shown
 * ArticleData is stored and reported to the single optional OnArticleHandledListener, and
 * detaching the view cancels a pending request.
 */
package de.obvovan.focus.article;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.util.url.UrlUtils;
import de.obvovan.focus.preferences.LoggingPrefs;
import de.obvovan.focus.tracking.PageViewTrackingData;
import de.obvovan.focus.util.LogUtils;

public class ArticlePagePresenter implements Response.Listener<ArticleData>, ArticlePageView.EventListener {
    public final ArticlePageView articlePageView;
    private final Response.ErrorListener errorListener;
    private GsonRequest request;
    private OnArticleHandledListener onArticleHandledListener;
    private ArticleData articleData;
    private String url;
    /**
     * Set by the request's deliverError override. Cleared after any successful response and when a
     * retry starts, so each failure allows one retry.
     */
    private boolean networkErrorOccured = false;

    public ArticlePagePresenter(ArticlePageView articlePageView, Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        this.articlePageView = articlePageView;
        this.articlePageView.setEventListener(this);
    }

    @Override
    public void onResponse(final ArticleData response) {
        // A response that parsed to null is not treated as an error. The page falls back to the
        // browser view when a web URL can be built from the last requested url.
        if (response != null) {
            show(response, true);

            if (LoggingPrefs.isLoggingEnabled()) {
                String logMessage = response.getLogMessage();
                Log.d(LogUtils.getLogTag(ArticlePagePresenter.this, "onResponse"), logMessage);
            }

        } else {
            String articleUrlString = url;
            String baseWebUrl = UrlUtils.buildWebUrl(articleUrlString);
            if (baseWebUrl != null) {
                IntentUtils.openInChromeCustomTab(
                        articlePageView.getContext(),
                        baseWebUrl,
                        false);
            }
        }
        // Clearing the flag here means a later retryIfNetworkErrorOccured does nothing once data
        // has arrived.
        networkErrorOccured = false;
    }

    @Override
    public void viewDetachedFromWindow() {
        // request stays null until show(url) has been called with a non-empty URL.
        boolean isRequestRunning = request != null && !request.isCanceled();
        if (isRequestRunning) {
            request.cancel();
        }
    }

    public void show(String url, boolean fromCache) {
        this.url = url;
        // Overwrites the previous request reference without cancelling it. With an empty URL it
        // becomes null and nothing is started.
        request = createRequest(url, fromCache);
        if (request != null) {
            request.start();
        }
    }

    public void show(ArticleData articleData) {
        show(articleData, false);
    }

    public void show(ArticleData articleData, boolean fromCache) {
        this.articleData = articleData;
        // Null data is still stored and the listener still notified; only the view update is
        // skipped.
        if (articleData != null) {
            articlePageView.handle(articleData, fromCache);
        }
        if (onArticleHandledListener != null) {
            onArticleHandledListener.onArticleHandled(this);
        }
    }

    public ArticleData getArticleData() {
        return articleData;
    }

    public void cancelRequest() {
        if (request != null) {
            request.cancel();
        }
    }

    PageViewTrackingData getArticlePageViewPageViewTrackingData() {
        return articlePageView.getPageViewTrackingData();
    }

    ArticlePagePresenter setOnArticleHandledListener(OnArticleHandledListener listener) {
        if (LoggingPrefs.isLoggingEnabled()) {
            Log.d(LogUtils.getLogTag(ArticlePagePresenter.this, "setOnArticleHandledListener"), "Registered " + listener.toString());
        }
        // Only one listener slot exists, so a new registration replaces the previous one.
        this.onArticleHandledListener = listener;
        return this;
    }

    ArticlePagePresenter removeOnDataHandledListener() {
        if (LoggingPrefs.isLoggingEnabled()) {
            if (onArticleHandledListener != null) {
                Log.d(LogUtils.getLogTag(ArticlePagePresenter.this, "removeOnDataHandledListener"), "De-registered " + onArticleHandledListener.toString());
            } else {
                Log.d(LogUtils.getLogTag(ArticlePagePresenter.this, "removeOnDataHandledListener"), "No registered listener found.");
            }
        }
        onArticleHandledListener = null;
        return this;
    }

    public void retryIfNetworkErrorOccured() {
        if (networkErrorOccured) {
            networkErrorOccured = false;
            // Retries always pass false, so the repeated request's response is not cached.
            show(url, false);
        }
    }

    private GsonRequest createRequest(String url, boolean fromCache) {
        // TextUtils.isEmpty is true for both null and "", and either yields no request.
        if (!TextUtils.isEmpty(url)) {
            ArticleData.Request request = new ArticleData.Request(url, this, errorListener) {
                @Override
                public void deliverError(VolleyError error) {
                    // The supplied error listener receives the error first, then the flag is
                    // raised for a later retry.
                    super.deliverError(error);
                    networkErrorOccured = true;
                }
            };
            // fromCache controls whether Volley may cache this request's response.
            request.setShouldCache(fromCache);
            return request;
        }
        return null;
    }

    /**
     * Notified after every show(ArticleData, ...) call, receiving the presenter so callers can
     * read getArticleData.
     */
    interface OnArticleHandledListener {
        void onArticleHandled(ArticlePagePresenter articlePagePresenter);
    }

}
