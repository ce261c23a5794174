/*
 * Layout that builds the video player's views in code. The video view is centered, an ad-abort
 * text is hidden under its right edge, and a progress spinner is centered and drawn on top because
 * it is added last. Any WebView added later gets layout params that stretch it over the video
 * view's vertical span, with software rendering below API 21. Getters give the three children to
 * other code.
 */
package de.obvovan.focus.video.article.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import de.obvovan.focus.R;

public class VideoContainerView extends RelativeLayout {

    private AbortAdTextView abortAdTextView;
    private ProgressBar progressBar;
    private AdvancedVideoView advancedVideoView;

    public VideoContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The video view is added first and receives the id that the BELOW rule and the WebView
        // params refer to.
        addVideoView(context);
        addSkipTextView(context);
        addVideoProgressBarView(context);
    }

    private void addVideoProgressBarView(Context context) {
        progressBar = new ProgressBar(context);
        LayoutParams progressBarViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBarViewLayoutParams.addRule(CENTER_IN_PARENT, TRUE);
        addView(progressBar, progressBarViewLayoutParams);
    }

    private void addSkipTextView(Context context) {
        abortAdTextView = new AbortAdTextView(context);
        LayoutParams skipTextViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        skipTextViewLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        skipTextViewLayoutParams.addRule(BELOW, R.id.videoContainer_video_view);
        // Starts GONE; other code reaches it through getAbortAdTextView to show it.
        abortAdTextView.setVisibility(GONE);
        addView(abortAdTextView, skipTextViewLayoutParams);
    }

    private void addVideoView(Context context) {
        advancedVideoView = new AdvancedVideoView(context);
        advancedVideoView.setId(R.id.videoContainer_video_view);
        LayoutParams videoViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        videoViewLayoutParams.addRule(CENTER_IN_PARENT, TRUE);
        addView(advancedVideoView, videoViewLayoutParams);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ViewGroup.LayoutParams layoutParams = params;
        if (child instanceof WebView) {
            // The WebView added by the Google IMA SDK is laid over the video view
            layoutParams = fixGoogleImaWebViewLayoutParams();
            // The software layer is used only below API 21.
            if (Build.VERSION.SDK_INT < 21) {
                child.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }

        super.addView(child, index, layoutParams);
    }

    private LayoutParams fixGoogleImaWebViewLayoutParams() {
        // A height of 0 with ALIGN_TOP and ALIGN_BOTTOM makes RelativeLayout stretch the view
        // between the video view's top and bottom edges. The width fills the parent.
        LayoutParams webViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        webViewLayoutParams.addRule(ALIGN_TOP, R.id.videoContainer_video_view);
        webViewLayoutParams.addRule(ALIGN_BOTTOM, R.id.videoContainer_video_view);
        return webViewLayoutParams;
    }

    public AbortAdTextView getAbortAdTextView() {
        return abortAdTextView;
    }

    public AdvancedVideoView getAdvancedVideoView() {
        return advancedVideoView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
