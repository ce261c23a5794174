/*
 * Turns a video article url into an InspectionResult published through LiveData. load requests the
 * article data; success, a request error and a null url all end in inspect, which runs
 * VideoArticleUrlInspector on the data or on null. Each load therefore ends in a new value for
 * observers. A null article lets the inspector choose between the no-connection and unknown-error
 * results.
 */
package de.obvovan.focus.video.article;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.video.article.loader.InspectionResult;
import de.obvovan.focus.video.article.loader.VideoArticleUrlInspector;

/**
 * Loads a video article from its JSON url and keeps the inspected result across configuration
 * changes, for the activity and its player and cast fragments.
 */
public class VideoArticleViewModel extends AndroidViewModel {

    /**
     * Holds the latest result; setValue replaces it and notifies active observers.
     */
    private final MutableLiveData<InspectionResult> inspectionResultData = new MutableLiveData<>();

    public VideoArticleViewModel(@NonNull Application application) {
        super(application);
    }

    public void load(String videoArticleUrl) {
        // A null url skips the request but still produces a result, so observers are not left
        // waiting.
        if (videoArticleUrl == null) {
            inspect(null);
            return;
        }
        new ArticleData.Request(videoArticleUrl, this::inspect, error -> {
            // A failed request is logged and then treated like a missing article.
            Utils.logVolleyError(this, error);
            inspect(null);
        }).start();
    }

    private void inspect(ArticleData articleData) {
        // A fresh inspector is built for each result, from the application.
        inspectionResultData.setValue(new VideoArticleUrlInspector(getApplication()).inspect(articleData));
    }

    public InspectionResult getInspectionResult() {
        // Null until the first inspect has run.
        return inspectionResultData.getValue();
    }

    public LiveData<InspectionResult> getInspectionResultData() {
        return inspectionResultData;
    }
}
