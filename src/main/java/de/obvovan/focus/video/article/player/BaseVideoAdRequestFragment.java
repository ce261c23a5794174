/*
 * Runs the IMA pre-roll ad flow for a video player fragment and falls back to content when ads are
 * off or fail. onViewCreated builds SDK settings and an AdsLoader bound to a display container
 * that uses this fragment as the ad player, unless remote config disables IMA, in which case it
 * switches straight to content. requestAd sends a VAST tag request, and the loader returns an
 * AdsManager in onAdsManagerLoaded, which is initialised and then started on the LOADED event.
 * Later ad events pause content, resume it or release the manager, and ad errors return to
 * content. Interruptions go to the manager while in ad state and to the content player otherwise.
 */
package de.obvovan.focus.video.article.player;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.BaseDisplayContainer;
import com.google.ads.interactivemedia.v3.api.BaseManager;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.advertising.AdsRemoteConfig;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.firebase.PrerollClickFAEvent;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.video.article.player.state.InterruptionType;
import de.obvovan.focus.video.article.view.AbortAdTextView;

import java.util.Map;

/**
 * Base video player fragment class responsible to handle ad requests for pre-roll.
 */
public abstract class BaseVideoAdRequestFragment extends BaseVideoAdPlayerFragment implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener,
        ContentProgressProvider, AdEvent.AdEventListener {

    private ImaSdkFactory sdkFactory;
    private AdsLoader adsLoader;
    private AdDisplayContainer adDisplayContainer;
    /**
     * Kept so the CLICKED analytics event can report the tag URL and so cleanup can detach this
     * fragment as progress provider.
     */
    private AdsRequest adsRequest;
    /**
     * Replaced in each onAdsManagerLoaded and set to null after ALL_ADS_COMPLETED; the null checks
     * in event, abort and interruption handling depend on that.
     */
    private AdsManager adsManager;
    private AbortAdTextView abortAdTextView;

    @Override
    public void onVideoEnded() {
        super.onVideoEnded();
        // Tells the loader that content playback finished, only when content (not an ad) ended and
        // only when a loader exists, which it does not when IMA is disabled.
        if (getVideoStateManager().isInContentState() && adsLoader != null) { // ToDo: need State check?
            adsLoader.contentComplete();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings imaSdkSettings = sdkFactory.createImaSdkSettings();
        // Limits how many VAST wrapper redirects the SDK follows for one ad request.
        imaSdkSettings.setMaxRedirects(8);
        imaSdkSettings.setLanguage("de");

        // The loader field outlives the view, so listeners on a loader from an earlier view are
        // removed before it is replaced or nulled.
        cleanUpAdsLoader();
        AdsRemoteConfig adsRemoteConfig = new AdsRemoteConfig();
        if (!adsRemoteConfig.isImaEnabled()) {
            // ad logic deactivated -> switch to content and return
            adsLoader = null;
            getVideoStateManager().switchToContent();
            return;
        }
        adsLoader = sdkFactory.createAdsLoader(FolApplication.getInstance().getApplicationContext(), imaSdkSettings, createAdDisplayContainer());

        if (adsLoader != null) {
            adsLoader.addAdErrorListener(this);
            adsLoader.addAdsLoadedListener(this);
        }

        abortAdTextView = getVideoViewContainer().getAbortAdTextView();
        // The abort button passes Integer.MAX_VALUE to seekToIfNeeded as target position, and only
        // once an ads manager exists.
        abortAdTextView.setAbortAdListener(clickedView -> {
            if (adsManager != null) { // ToDo: require?
                seekToIfNeeded(Integer.MAX_VALUE);
            }
        });

    }

    void requestAd(String vastUrl) {
        adsRequest = sdkFactory.createAdsRequest();
        adsRequest.setAdTagUrl(vastUrl);
        // The SDK polls getContentProgress on this fragment through the request.
        adsRequest.setContentProgressProvider(this);


        // Without a loader the request is still built and logged but never sent.
        if (adsLoader != null) {
            adsLoader.requestAds(adsRequest);
        }

        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "requestAd"), "vastUrl: " + adsRequest.getAdTagUrl());
        }
    }

    /**
     * Common way back to content after CONTENT_RESUME_REQUESTED, after any ad error and after an
     * audio interruption: hides the abort button, switches state, reloads the content URL only
     * when the player holds no URL or another one, then restores position and starts.
     */
    void resumeContentVideo() {    // ToDo: make private?

        // Content
        if (abortAdTextView != null) {
            abortAdTextView.setVisibility(View.GONE);
        }
        getVideoStateManager().switchToContent();


        if (getVideoUrl() == null || !getVideoUrl().equals(getContentUrl())) { // ToDo: need to check if not equal?
            setVideoUrl(getContentUrl());
        }


        restoreVideoPosition();
        startVideo();
    }

    @Override
    public VideoProgressUpdate getContentProgress() {
        VideoProgressUpdate videoProgressUpdate;

        // don't report progress back to SDK if we are in an ad state or replay state
        if (getVideoStateManager().isInContentState()) {
            videoProgressUpdate = determineVideoProgressUpdate();
        } else {
            // While an ad or replay runs, the SDK gets VIDEO_TIME_NOT_READY, so that playback time
            // is not reported as content progress.
            videoProgressUpdate = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        return videoProgressUpdate;
    }

    /**
     * Called when ad's are ready to start.
     *
     * @param adsManagerLoadedEvent - "An event raised when ads are ready to be started after a successful call to
     *                              AdsLoader.requestAds(AdsRequest)."
     */
    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        // Get the ads manager.
        cleanUpAdsManager();

        // The previous manager was destroyed and its listeners removed just before, so this
        // fragment stays registered on one manager at a time.
        adsManager = adsManagerLoadedEvent.getAdsManager();
        adsManager.addAdErrorListener(this);
        adsManager.addAdEventListener(this);

        // Playback is started once the LOADED event arrives
        AdsRenderingSettings adsRenderingSettings = sdkFactory.createAdsRenderingSettings();
        // init only prepares the ads; playback starts later when LOADED reaches onAdEvent.
        adsManager.init(adsRenderingSettings);


    }

    @Override
    public final void onAdError(AdErrorEvent adErrorEvent) {
        // Content resumes for every error event, even when it carries no AdError and no message
        // reaches the subclass.
        resumeContentVideo();
        String errorMessage = parseAdError(adErrorEvent);
        if (errorMessage != null) {
            Log.e(Utils.getLogTag(this, "onAdError"), "Video ad error ocurred", adErrorEvent.getError());
            onAdError(errorMessage);
        }

    }

    protected abstract void onAdError(String errorMessage);

    /**
     * Determines the url of content video
     *
     * @return the content video url
     */
    protected abstract String getContentUrl();

    @Override
    public void onAdEvent(AdEvent adEvent) {
        AdEvent.AdEventType adEventType = adEvent.getType();
        switch (adEventType) {
            case LOADED:
                // ad playback starts as soon as at least one ad is loaded
                if (adsManager != null) {
                    adsManager.start();
                }
                break;
            // Content is stopped before an ad plays.
            case CONTENT_PAUSE_REQUESTED:
                stopVideo();
                break;
            case CONTENT_RESUME_REQUESTED:
                resumeContentVideo();
                break;
            case ALL_ADS_COMPLETED:
                if (adsManager != null) {
                    // The manager is destroyed and nulled, so later interruptions go to the
                    // content player and the abort button does nothing.
                    adsManager.destroy();
                    adsManager = null;
                }
                break;
            case LOG:
                // LOG events forward an errorMessage entry to the subclass without resuming
                // content, unlike onAdError(AdErrorEvent).
                handleIfError(adEvent.getAdData());
                break;
            case CLICKED:
                if (adsRequest != null) {
                    AnalyticsTracker.logFaEvent(new PrerollClickFAEvent(adsRequest.getAdTagUrl()));
                }
                break;
            default:
                //nothing to do
        }
    }

    private void handleIfError(Map<String, String> adEventLogData) {
        if (adEventLogData != null && adEventLogData.get("errorMessage") != null) {
            onAdError(adEventLogData.get("errorMessage"));
        }
    }

    private String parseAdError(AdErrorEvent adErrorEvent) {
        String errorMessage = null;
        if (null != adErrorEvent && null != adErrorEvent.getError()) {

            AdError error = adErrorEvent.getError();
            // Builds one line of the form "Type: …, Code: …, Code number: …, Message: …" from the
            // AdError fields; null only when the event or its error is null.
            errorMessage = ""
                    + "Type: " + error.getErrorType() + ", "
                    + "Code: " + error.getErrorCode() + ", "
                    + "Code number: " + error.getErrorCodeNumber() + ", "
                    + "Message: " + error.getMessage();

        }
        return errorMessage;
    }

    private AdDisplayContainer createAdDisplayContainer() {
        cleanUpAdDisplayContainer();

        adDisplayContainer = sdkFactory.createAdDisplayContainer();
        // This fragment is registered as the ad player, and the view container hosts the SDK's ad
        // UI.
        adDisplayContainer.setPlayer(this);
        adDisplayContainer.setAdContainer(getVideoViewContainer());
        return adDisplayContainer;
    }

    @Override
    protected void onInterrupt(InterruptionType interruptionType) {
        // The manager is paused only while an ad is active; otherwise the content video is paused.
        if (adsManager != null && getVideoStateManager().isInAdState()) {
            adsManager.pause();
        } else {
            pauseVideo();
        }
    }

    @Override
    protected void onInterruptFinished(InterruptionType interruptionType) {

        if (getVideoStateManager().isInAdState() && adsManager != null) {
            adsManager.resume();
        } else if (interruptionType == InterruptionType.AUDIO && !interruptionType.isPausedBefore()) {
            resumeContentVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cleanUpAdLogic();
    }

    private void cleanUpAdLogic() {
        clearAdPlayerCallbacks();
        cleanUpAdsRequest();
        cleanUpAdsManager();
        cleanUpAdsLoader();
        cleanUpAdDisplayContainer();
    }

    private void cleanUpAdDisplayContainer() {
        if (adDisplayContainer != null) {
            // destroy runs before player and container are detached, so the container still holds
            // them while it shuts down.
            adDisplayContainer.destroy();
            adDisplayContainer.setPlayer(null);
            adDisplayContainer.setAdContainer(null);
        }
    }

    private void cleanUpAdsRequest() {
        if (adsRequest != null) {
            // Removes this fragment as progress provider so the SDK stops polling it after
            // teardown.
            adsRequest.setContentProgressProvider(null);
        }
    }

    /**
     * Does not null the field; onAdsManagerLoaded reassigns it right away and onDestroy is tearing
     * down.
     */
    private void cleanUpAdsManager() {
        if (adsManager != null) {
            adsManager.removeAdErrorListener(this);
            adsManager.removeAdEventListener(this);
            adsManager.destroy();
        }
    }

    /**
     * Only listeners are removed; the loader object itself is not destroyed here.
     */
    private void cleanUpAdsLoader() {
        if (adsLoader != null) {
            adsLoader.removeAdErrorListener(this);
            adsLoader.removeAdsLoadedListener(this);
        }
    }
}
