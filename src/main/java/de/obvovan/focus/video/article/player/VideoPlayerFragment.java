/*
 * Runs a video article's pre-roll ad and its content video on top of BaseVideoAdRequestFragment,
 * reacting to the base class's playback callbacks by switching the play/pause/replay controls,
 * loading spinner, cast overlay and related-video grid. onActivityCreated reads the player data
 * from the arguments and the article data from the activity's view model, binds the views and
 * schedules start() 1300 ms later. start() either requests the VAST ad or resumes content,
 * depending on the ad or content state held by the VideoStateManager that the base class and seek
 * bar share. Start events are logged once per fragment instance through two flags. A cast child
 * fragment is attached when Play Services are available, and one optional listener hears about
 * prepare, play and end.
 */
package de.obvovan.focus.video.article.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdsRemoteConfig;
import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.article.model.MediaObject;
import de.obvovan.focus.cast.CastFragment;
import de.obvovan.focus.cast.CastUtils;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.firebase.PrerollEndFAEvent;
import de.obvovan.focus.tracking.firebase.PrerollStartFAEvent;
import de.obvovan.focus.tracking.firebase.VideoContinueFAEvent;
import de.obvovan.focus.tracking.firebase.VideoEndFAEvent;
import de.obvovan.focus.tracking.firebase.VideoPauseFAEvent;
import de.obvovan.focus.tracking.firebase.VideoPlayButtonClickFAEvent;
import de.obvovan.focus.tracking.firebase.VideoStartFAEvent;
import de.obvovan.focus.util.HandlerWrapper;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.video.article.VideoArticleActivity;
import de.obvovan.focus.video.article.VideoArticleViewModel;
import de.obvovan.focus.video.article.ad_blocker_detector.VideoAdBlockerDetector;
import de.obvovan.focus.video.article.error.VideoErrorHandler;
import de.obvovan.focus.video.article.frequencycap.PreRollFrequencyCapManager;
import de.obvovan.focus.video.article.grid.VideoGridView;
import de.obvovan.focus.video.article.player.state.InterruptionType;
import de.obvovan.focus.video.article.player.state.VideoStateManager;
import de.obvovan.focus.video.article.view.AutoUpdateSeekBar;
import de.obvovan.focus.video.article.view.CastOverlayView;
import de.obvovan.focus.video.article.view.PlayPauseOverlayButton;
import de.obvovan.focus.video.article.view.ViewFadingManager;

/**
 * Fragment that controls the full lifecycle of the VideoArticles (including Ads) playing.
 */
public class VideoPlayerFragment extends BaseVideoAdRequestFragment {

    /**
     * Shared by the overlay button and the seek bar's button; the click and continue events are
     * logged only when both teaser and player data exist, the same guard used for the other
     * content analytics here.
     */
    private final View.OnClickListener playOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            startVideo();
            if (videoTeaserEntity != null && videoPlayerData != null) {
                AnalyticsTracker.logFaEvent(new VideoPlayButtonClickFAEvent());
                AnalyticsTracker.logFaEvent(new VideoContinueFAEvent());
            }
        }
    };
    /**
     * Pauses playback and logs only the button-click event, under the same teaser and player data
     * guard as the play listener.
     */
    private final View.OnClickListener pauseOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            pauseVideo();
            if (videoTeaserEntity != null && videoPlayerData != null) {
                AnalyticsTracker.logFaEvent(new VideoPlayButtonClickFAEvent());
            }
        }
    };
    /**
     * Wired only to the seek bar's button, which is the one switched to replay by showReplayUi.
     */
    private final View.OnClickListener replayOnClickListener = view -> replayContentMedia();
    /**
     * Stays null when the article's media object is not a VideoTeaserEntity, which makes start()
     * return without playing anything.
     */
    private VideoTeaserEntity videoTeaserEntity;
    private VideoArticleActivity videoArticleActivity;
    private AutoUpdateSeekBar autoUpdateSeekBar;
    private CastUtils castUtils;
    private VideoPlayerData videoPlayerData;
    private VideoGridView videoGridView;
    private ArticleData videoArticleData;
    private PlayPauseOverlayButton playPauseOverlayButton;
    private CastOverlayView castOverlayView;
    private VideoAdBlockerDetector videoAdBlockerDetector;
    private View loadingProgressBar;
    /**
     * Forwards overlay taps to the cast child fragment found by tag; if showCastFragment never
     * added it, for example without Play Services, the tap does nothing.
     */
    private final View.OnClickListener castOverlayOnClickListener = view -> {
        CastFragment castFragment = (CastFragment) getChildFragmentManager().findFragmentByTag(CastFragment.FRAGMENT_TAG);
        if (castFragment != null) {
            castFragment.onCastOverlayClicked();
        }
    };
    /**
     * One manager fades the seek bar and overlay button together, so touches, pause and
     * interruption handling all act on both views at once.
     */
    private ViewFadingManager viewFadingManager = new ViewFadingManager();
    private HandlerWrapper videoStartHandler = new HandlerWrapper();
    private VideoErrorHandler videoErrorHandler;
    private VideoStateChangedListener videoStateListener;

    /**
     * Runs 1300 ms after initViews, so isAdded guards against the fragment having been detached in
     * the meantime.
     */
    private Runnable videoStartRunnable = () -> {
        if (isAdded()) {
            start();
        }
    };
    /**
     * Set on the first play or resume in each state and never reset, so replays do not log another
     * start event.
     */
    private boolean adPlayEventTracked = false;
    private boolean contentPlayEventTracked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_player, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The detector and the loading progress bar must exist before setVideoUrl or start() can
        // run, because both dereference them.
        videoAdBlockerDetector = new VideoAdBlockerDetector(getActivity());
        videoPlayerData = fetchVideoPlayerDataFromArguments();
        videoArticleData = fetchVideoArticleData();

        if (videoArticleData != null) {
            MediaObject mediaObject = videoArticleData.getMediaObject();
            if (mediaObject instanceof VideoTeaserEntity) {
                videoTeaserEntity = (VideoTeaserEntity) mediaObject;
            }
        }
        // The host must be a VideoArticleActivity; any other activity makes this cast throw
        // ClassCastException.
        videoArticleActivity = (VideoArticleActivity) getActivity();

        // Without both teaser and player data there is no error handler, so errors are still
        // routed in onVideoError but not tracked.
        if (videoTeaserEntity != null && videoPlayerData != null) {
            videoErrorHandler = new VideoErrorHandler(videoTeaserEntity, videoPlayerData);
        }

        castUtils = new CastUtils(getActivity());

        initViews(getView());
        initOnTouchListener(getView());
        // Tells local receivers that the player fragment has been shown.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("de.obvovan.focus.extra.ACTION_VIDEO_PLAYER_FRAGMENT_REVEALED"));


        // On recreation the child fragment manager restores the cast fragment itself, so it is
        // added only on a fresh start.
        if (savedInstanceState == null && Utils.areGooglePlayServicesAvailable(getActivity())) {
            showCastFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops running fades so none finishes while the fragment is paused.
        viewFadingManager.cancelAllFadeAnimations();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both states are reset so isVideoPrepared checks, such as those in the touch listener and
        // replay, read false once the fragment is destroyed.
        getVideoStateManager().getContentState().setAsUnprepared();
        getVideoStateManager().getAdState().setAsUnprepared();
    }

    @Override
    public void onVideoError(int errorCode, int reason) {
        super.onVideoError(errorCode, reason);
        // A recoverable error disables the pre-roll and shows the retry screen; an unrecoverable
        // one hands the playable URL to an external player, or does nothing more if there is no
        // player data.
        VideoErrorHandler.MediaPlayerError error = VideoErrorHandler.MediaPlayerError.parseError(errorCode, reason);
        if (videoErrorHandler != null) {
            videoErrorHandler.trackAndLogVideoError(error);
        }
        if (error.isRecoverable()) {
            videoArticleActivity.disablePreRollByError();
            videoArticleActivity.showRetryLoadingFragment();
        } else if (videoPlayerData != null) {
            videoArticleActivity.showExternalPlayerFragment(videoPlayerData.getPlayableVideoUrl());
        }
    }

    @Override
    public void onAdError(String errorType) {
        // Ad errors are only tracked; playback routing is left to the base class.
        if (videoErrorHandler != null) {
            videoErrorHandler.trackAndLogVideoAdErrorEvent(errorType);
        }
    }

    /**
     * Overridden to sync the progress in the on screen SeekBar
     */
    @Override
    public void onVideoProgressUpdate() {
        super.onVideoProgressUpdate();
        // Keeps the on-screen seek bar in step with the player on each base-class progress tick.
        autoUpdateSeekBar.syncSeekBarProgress();
    }

    @Override
    protected String getContentUrl() {
        // Null when the arguments carried no player data.
        return videoPlayerData != null ? videoPlayerData.getPlayableVideoUrl() : null;
    }

    @Override
    protected void setVideoUrl(String videoUrl) {
        super.setVideoUrl(videoUrl);
        // A URL arriving cancels the delayed ad-blocker check that start() began after requestAd;
        // the spinner stays visible until onVideoPrepared hides it.
        videoAdBlockerDetector.stopDelayedAdBlockerCheck();
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoPlay() {
        super.onVideoPlay();
        // Unlike onVideoResume, a fresh play also notifies the state listener.
        trackPlayOnce();
        showPlayUi();
        fireOnVideoStateChangedListener();
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        trackPlayOnce();
        showPlayUi();
    }

    @Override
    protected void onInterruptFinished(InterruptionType type) {
        super.onInterruptFinished(type);
        // After an interruption ends during content that the user had not paused before, the
        // overlay fades in once if the player is still pausing, so the play button is visible.
        if (getVideoStateManager().isInContentState() && !type.isPausedBefore()) {
            if (getVideoStateManager().getCurrentState().isPausing()) {
                playPauseOverlayButton.oneTimeFadeIn();
            }
        }
    }

    @Override
    protected void onVideoPause() {
        super.onVideoPause();
        showPauseUi();
        // Pause events are logged only for content, never for the pre-roll.
        if (getVideoStateManager().isInContentState() && (videoTeaserEntity != null && videoPlayerData != null)) {
            AnalyticsTracker.logFaEvent(new VideoPauseFAEvent());
        }
    }

    @Override
    public void onVideoPrepared() {
        super.onVideoPrepared();
        fireOnVideoStateChangedListener();
        // The spinner is GONE here but only INVISIBLE after a seek, so the two paths leave
        // different layout space.
        loadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onVideoEnded() {
        // The spinner is shown before the base class handles the end; the state check below is
        // read after super returns.
        loadingProgressBar.setVisibility(View.VISIBLE);
        super.onVideoEnded();
        fireOnVideoStateChangedListener();

        if (getVideoStateManager().isInContentState()) {
            AnalyticsTracker.logFaEvent(new VideoEndFAEvent());
            showReplayUi();

        } else {
            // A finished pre-roll tells the activity, logs the end event with the playable URL,
            // and records a completed pre-roll for frequency capping.
            FragmentActivity activity = getActivity();
            if (activity instanceof VideoArticleActivity) {
                ((VideoArticleActivity) activity).setPrerollFinished();
            }
            if (videoPlayerData != null) {
                AnalyticsTracker.logFaEvent(new PrerollEndFAEvent(videoPlayerData.getPlayableVideoUrl()));
            }
            new PreRollFrequencyCapManager().persistPreRollWatchedComplete();
        }
    }

    @Override
    protected boolean seekToIfNeeded(int newMs) {
        // The spinner appears only when the base class really seeks; onSeekComplete hides it
        // again.
        boolean seekPerformed = super.seekToIfNeeded(newMs);
        if (seekPerformed) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
        return seekPerformed;
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        loadingProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only entering slides in from the left; returning null on exit leaves the default
        // behaviour.
        return enter
                ? AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left)
                : null;
    }

    /**
     * @return the articleUrl for the video.
     */
    public String getArticleUrl() {
        return videoArticleData != null ? videoArticleData.getUrl() : null;
    }

    public ViewFadingManager getViewFadingManager() {
        return viewFadingManager;
    }

    /**
     * Casting hides the seek bar, disables the overlay button and pauses local playback, so only
     * the cast overlay with the device name remains.
     */
    public void showRemoteVideoUi(String castDeviceName, boolean isVideoPlaying) {
        castOverlayView.enableOverlay(castDeviceName, isVideoPlaying);
        autoUpdateSeekBar.hideSeekBar();
        playPauseOverlayButton.disableButton();
        videoArticleActivity.hidePreRollOrShowAuthorMessage();
        pauseVideo();
    }

    public void hideRemoteVideoUi() {
        // Restores local controls only while the replay grid is hidden and the overlay is showing,
        // so ending a cast session does not cover the replay UI after content has finished.
        if (videoGridView.getVisibility() != View.VISIBLE && castOverlayView.isVisible()) {
            castOverlayView.disableOverlay();
            autoUpdateSeekBar.showSeekBar();
            showPauseUi();
            playPauseOverlayButton.enableButton();
        }
    }

    /**
     * Both control sets get the same play and pause listeners, the seek bar gets the shared state
     * manager and the seek callback, and both are registered for fading before the delayed start
     * is posted.
     */
    private void initViews(View rootview) {
        playPauseOverlayButton = rootview.findViewById(R.id.vg_play_pause);
        playPauseOverlayButton.setOnPlayClickListener(playOnClickListener);
        playPauseOverlayButton.setOnPauseClickListener(pauseOnClickListener);
        playPauseOverlayButton.setViewFadingManager(viewFadingManager);

        videoGridView = rootview.findViewById(R.id.video_grid);
        autoUpdateSeekBar = rootview.findViewById(R.id.vg_auto_update_seek_bar);
        autoUpdateSeekBar.getPlayPauseReplayButton().setOnPlayClickListener(playOnClickListener);
        autoUpdateSeekBar.getPlayPauseReplayButton().setOnPauseClickListener(pauseOnClickListener);
        autoUpdateSeekBar.getPlayPauseReplayButton().setOnReplayClickListener(replayOnClickListener);
        autoUpdateSeekBar.setViewFadingManager(viewFadingManager);
        autoUpdateSeekBar.setVideoStateManager(getVideoStateManager());
        autoUpdateSeekBar.setOnSeekListener(this::seekToIfNeeded);

        viewFadingManager.registerFadeOutView(autoUpdateSeekBar);
        viewFadingManager.registerFadeOutView(playPauseOverlayButton);
        // The spinner belongs to the base class's video container, not to this fragment's layout.
        loadingProgressBar = getVideoViewContainer().getProgressBar();
        castOverlayView = rootview.findViewById(R.id.cast_overlay);
        castOverlayView.setOnClickListener(castOverlayOnClickListener);

        initOnTouchListener(rootview);

        // Playback starts 1300 ms after the views are bound, through videoStartRunnable.
        videoStartHandler.postDelayed(videoStartRunnable, 1300);
    }

    private void initOnTouchListener(View rootview) {
        // Touches toggle the controls only once a video is prepared, so nothing fades before
        // playback can begin.
        rootview.setOnTouchListener((view, motionEvent) -> {
            if (getVideoStateManager().getCurrentState().isVideoPrepared()) {
                viewFadingManager.toggleVisibilityForAllViews();
            }
            return false; //return false to make sure the view still handles the touch event
        });
    }

    /**
     * Returns null when the fragment is detached or the activity's view model has no inspection
     * result yet.
     */
    private ArticleData fetchVideoArticleData() {
        FragmentActivity lifecycleActivity = getActivity();
        if (lifecycleActivity == null) {
            return null;
        }
        ArticleData videoArticleData = null;
        VideoArticleViewModel videoArticleViewModel = ViewModelProviders.of(lifecycleActivity).get(VideoArticleViewModel.class);
        if (videoArticleViewModel.getInspectionResult() != null) {
            videoArticleData = videoArticleViewModel.getInspectionResult().getVideoArticleData();
        }
        return videoArticleData;
    }

    /**
     * The same argument key is reused to pass the player data on to the cast fragment.
     */
    private VideoPlayerData fetchVideoPlayerDataFromArguments() {
        Bundle args = getArguments();
        return args != null
                ? (VideoPlayerData) args.getParcelable("FRAGMENT_ARGUMENT_KEY_VIDEO_PLAYER_DATA")
                : null;
    }

    /**
     * Needs article, teaser and player data; if any is missing nothing plays and the controls stay
     * as inflated.
     */
    private void start() {
        if (videoArticleData == null || videoTeaserEntity == null || videoPlayerData == null) {
            return;
        }
        VideoStateManager videoStateManager = getVideoStateManager();
        AdsRemoteConfig adsRemoteConfig = new AdsRemoteConfig();
        // A disabled pre-roll or IMA switched off remotely forces content, so, for example, with
        // isPreRollDisabled true the ad branch below is skipped and content resumes, or the replay
        // UI shows if it had already completed.
        if (videoPlayerData.isPreRollDisabled() || !(adsRemoteConfig.isImaEnabled())) {
            videoStateManager.switchToContent();
        }

        if (videoStateManager.isInAdState()) {
            String vastUrl = videoPlayerData.getVastUrl();
            requestAd(vastUrl);
            videoAdBlockerDetector.startDelayedAdBlockerCheck();
        } else {
            if (getVideoStateManager().getCurrentState().isComplete()) {
                showReplayUi();
            } else {
                resumeContentVideo();
            }
        }
    }

    /**
     * The ad flag is set even when player data is null, so a pre-roll start is never logged later
     * for that fragment.
     */
    private void trackPlayOnce() {
        if (getVideoStateManager().isInContentState()) {
            if (!contentPlayEventTracked) {
                AnalyticsTracker.logFaEvent(new VideoStartFAEvent());
                contentPlayEventTracked = true;
            }
        } else if (getVideoStateManager().isInAdState()) {
            if (!adPlayEventTracked) {
                if (videoPlayerData != null) {
                    AnalyticsTracker.logFaEvent(new PrerollStartFAEvent(videoPlayerData.getVastUrl()));
                }
                adPlayEventTracked = true;
            }
        }
    }

    private void showPlayUi() {
        // Content playing on a cast device is shown in the remote UI instead of locally
        if (castUtils.isPlaybackRemote() && !getVideoStateManager().isInAdState()) {
            showRemoteVideoUi(CastUtils.getCastDeviceName(getActivity()), false);
            pauseVideo();
        } else {
            // Content enables the controls while the pre-roll disables them; both then switch
            // their next action to pause.
            if (getVideoStateManager().isInContentState()) {
                showContentVideoUi();
            } else {
                showAdVideoUi();
            }
            playPauseOverlayButton.setNextActionToPause();
            autoUpdateSeekBar.getPlayPauseReplayButton().setNextActionToPause();
        }
    }

    /**
     * Both buttons offer play next and every registered view fades in, so a paused video always
     * shows its controls.
     */
    private void showPauseUi() {
        playPauseOverlayButton.setNextActionToPlay();
        autoUpdateSeekBar.getPlayPauseReplayButton().setNextActionToPlay();
        // show the seekBar and playPauseOverlayButton
        viewFadingManager.fadeInAllViews();
    }

    /**
     * The pre-roll cannot be seeked or paused from the overlay, and the pre-roll message replaces
     * the author message.
     */
    private void showAdVideoUi() {
        autoUpdateSeekBar.disableSeekBar();
        videoArticleActivity.showPreRollMessage();
        playPauseOverlayButton.disableButton();
        videoGridView.setVisibility(View.GONE);
    }

    private void showContentVideoUi() {
        videoArticleActivity.hidePreRollOrShowAuthorMessage();
        playPauseOverlayButton.enableButton();
        autoUpdateSeekBar.enableSeekBar();
        videoGridView.setVisibility(View.GONE);
    }

    /**
     * Called on prepare, first play and end, but not on resume or pause.
     */
    private void fireOnVideoStateChangedListener() {
        if (videoStateListener != null) {
            videoStateListener.onVideoStateChanged();
        }
    }

    /**
     * The grid shows only when article and player data exist; the seek bar is pinned so it stays
     * visible beside the grid.
     */
    private void showReplayUi() {
        playPauseOverlayButton.disableButton();
        autoUpdateSeekBar.getPlayPauseReplayButton().setNextActionToReplay();
        autoUpdateSeekBar.pinSeekBarForGrid();
        if (videoArticleData != null && videoPlayerData != null) {
            videoGridView.setVisibility(View.VISIBLE);
            videoGridView.setVideoPlayerData(videoPlayerData);
            videoGridView.show(videoArticleData);
        }
    }

    /**
     * Replay works only for prepared content: the position is reset to 0 ms before resuming, so
     * playback restarts from the beginning.
     */
    private void replayContentMedia() {
        if (getVideoStateManager().isInContentState() && getVideoStateManager().getCurrentState().isVideoPrepared()) {
            getVideoStateManager().getContentState().setCurrentMs(0);
            videoGridView.setVisibility(View.GONE);
            playPauseOverlayButton.enableButton();
            autoUpdateSeekBar.unpinSeekBarForGrid();
            resumeContentVideo();
        }
    }

    /**
     * The tag lookup prevents a second cast fragment; commitAllowingStateLoss lets the transaction
     * go through even after state has been saved.
     */
    private void showCastFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        String TAG = CastFragment.FRAGMENT_TAG;
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            String className = CastFragment.class.getName();
            Bundle args = new Bundle();
            args.putParcelable("FRAGMENT_ARGUMENT_KEY_VIDEO_PLAYER_DATA", videoPlayerData);
            CastFragment castFragment = (CastFragment) Fragment.instantiate(getActivity(), className, args);
            fragmentTransaction.add(castFragment, TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Holds a single listener; a new call replaces the old one and null disables notifications.
     */
    public void setVideoStateListener(VideoStateChangedListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    public interface VideoStateChangedListener {
        void onVideoStateChanged();
    }
}
