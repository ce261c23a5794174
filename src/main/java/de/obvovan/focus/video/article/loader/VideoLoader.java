package de.obvovan.focus.video.article.loader;

import android.content.Context;
import androidx.loader.content.AsyncTaskLoader;
import android.util.Log;

import com.android.volley.toolbox.RequestFuture;

import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.util.Utils;

import java.util.concurrent.TimeUnit;

/**
 * Loads a video article by URL on a background thread and turns it into an InspectionResult
 * through VideoArticleUrlInspector. The result is cached in the loader, so a restart delivers it
 * again without a new request. onReset clears the cache, so the next start loads afresh.
 */
public class VideoLoader extends AsyncTaskLoader<InspectionResult> {

    private final String videoArticleUrl;
    private InspectionResult inspectionResult;

    public VideoLoader(Context context, String videoArticleUrl) {
        // Only the application context is kept, since the loader can outlive the context passed
        // in.
        super(context.getApplicationContext());
        this.videoArticleUrl = videoArticleUrl;
    }

    @Override
    public InspectionResult loadInBackground() {
        RequestFuture<ArticleData> requestFuture = RequestFuture.newFuture();
        ArticleData.Request request = new ArticleData.Request(videoArticleUrl, requestFuture, requestFuture);
        request.start();

        ArticleData videoArticleData = null;
        try {
            // Blocks this background thread for up to 15 seconds. A timeout, network error or
            // interruption is logged and leaves the data null, and the null is still passed to the
            // inspector.
            videoArticleData = requestFuture.get(15000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(Utils.getLogTag(this, "loadInBackground"), "Error while fetching video article", e);
        }

        inspectionResult = new VideoArticleUrlInspector(getContext()).inspect(videoArticleData);
        return inspectionResult;
    }

    @Override
    protected void onStartLoading() {
        if (inspectionResult == null) {
            forceLoad();
        } else {
            deliverResult(inspectionResult);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        inspectionResult = null;
    }

    @Override
    public void deliverResult(InspectionResult inspectionResult) {
        if (isReset()) {
        }

        // A loader may not deliver results if it has been stopped.
        if (isStarted()) {
            super.deliverResult(inspectionResult);
        }
    }
}
