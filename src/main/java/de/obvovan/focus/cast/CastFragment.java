/*
 * Bridges the article's video player and a Cast receiver by wiring the activity's route button and
 * overlay, the media router and the session listener to the parent VideoPlayerFragment. onCreate
 * reads the playable URL from the arguments and the teaser metadata from the activity's
 * VideoArticleViewModel, then either ends a session that has no connection or reloads the receiver
 * when it shows a different video. Lifecycle callbacks come in pairs: route discovery is added in
 * onStart and removed in onStop, and the session listener is added in onResume and removed in
 * onPause. When a session starts or resumes, loadRemoteMedia sends the phone's current position to
 * the receiver, queuing an ad item first while an ad plays, and ExpandedControlsActivity opens
 * after the first status update.
 */
package de.obvovan.focus.cast;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import de.obvovan.focus.R;
import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.article.model.MediaObject;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.CrashlyticsTracker;
import de.obvovan.focus.tracking.firebase.GoogleCastSessionEstablishFAEvent;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.video.article.VideoArticleViewModel;
import de.obvovan.focus.video.article.player.BaseStatefulVideoFragment;
import de.obvovan.focus.video.article.player.VideoPlayerData;
import de.obvovan.focus.video.article.player.VideoPlayerFragment;
import de.obvovan.focus.video.article.player.state.VideoStateManager;
import de.obvovan.focus.video.article.view.CastOverlayView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CastFragment extends Fragment implements VideoPlayerFragment.VideoStateChangedListener {

    public static final String FRAGMENT_TAG = Utils.getFragmentTagString(CastFragment.class);

    /**
     * On route selection this only sets forcePaused when local playback is running, so a later
     * onApplicationConnected still loads the video remotely even if the local state is no longer
     * playing by then; it also switches the parent player to its remote UI, labelled with the
     * route's name.
     */
    private final MediaRouter.Callback mediaRouterCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            VideoPlayerFragment videoPlayerFragment = getVideoPlayerFragment();
            if (videoPlayerFragment != null) {
                if(videoStateManager.getCurrentState().isPlaying()){
                    forcePaused = true;
                }
                videoPlayerFragment.showRemoteVideoUi(route.getName(), true);
            }

            super.onRouteSelected(router, route);
        }
    };

    /**
     * Built once by setupCastListener during onCreate, and registered with the session manager
     * only between onResume and onPause.
     */
    private SessionManagerListener<CastSession> sessionManagerListener;
    private CastContext castContext;
    /**
     * Current Cast session: refreshed in onResume and replaced by onApplicationConnected, and null
     * when Cast is unavailable or no session exists.
     */
    private CastSession castSession;
    private MediaRouteSelector mediaRouteSelector;
    private MediaRouter mediaRouter;
    private CastUtils castUtils;

    private CastRouteButton mediaRouteButton;
    private CastOverlayView castOverlayView;

    private VideoPlayerData videoPlayerData;
    private VideoTeaserEntity videoTeaserEntity;
    private VideoStateManager videoStateManager;
    private String articleUrl;
    /**
     * Set when a route is picked while the phone video plays; the next onApplicationConnected
     * resets it and treats it like a playing state.
     */
    private boolean forcePaused;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The route button and overlay belong to the activity's layout, not to this fragment; the
        // button is configured only when it is found.
        mediaRouteButton = getActivity().findViewById(R.id.cast_route_button);
        castOverlayView = getActivity().findViewById(R.id.cast_overlay);
        if (mediaRouteButton != null) {
            mediaRouteButton.setRemoteIndicatorDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_cast_on_white));
            // A Cast setup error is logged so that it does not abort onCreate.
            try {
                CastButtonFactory.setUpMediaRouteButton(getActivity(), mediaRouteButton);
            } catch (Exception e) {
                Log.e(Utils.getLogTag(this), "Error initializing Media route Button.", e);
            }
        }

        // castContext is null-checked here and in later callbacks, so the fragment still runs
        // without Cast; castSession then stays null.
        castContext = CastUtils.getCastContext(getContext());
        castSession = castContext != null ? castContext.getSessionManager().getCurrentCastSession() : null;
        // The discovery filter accepts only routes that support remote media playback.
        mediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                .build();
        mediaRouter = MediaRouter.getInstance(getContext());

        setupCastListener();

        // This playable URL is what gets cast and what isArticleDifferentAsCastContent compares
        // against the receiver's content id.
        videoPlayerData = fetchVideoPlayerDataFromArguments();
        ArticleData videoArticleData = fetchVideoArticleData();
        MediaObject mediaObject = videoArticleData != null ? videoArticleData.getMediaObject() : null;

        // Title, subtitle, image and duration for the receiver come from this teaser; for any
        // other media object type those fields fall back to empty values.
        if (mediaObject instanceof VideoTeaserEntity) {
            videoTeaserEntity = (VideoTeaserEntity) mediaObject;
        }

        // Only a parent VideoPlayerFragment supplies state-change callbacks and the
        // VideoStateManager.
        if(getVideoPlayerFragment() != null){
            getVideoPlayerFragment().setVideoStateListener(this);
            videoStateManager = getVideoPlayerFragment().getVideoStateManager();

        }

        castUtils = new CastUtils(getActivity());

        articleUrl = videoArticleData != null ? videoArticleData.getUrl() : null;

        // End the existing session if there is no connection; otherwise replace
        // cast content that differs from this article's video
        if (castSession != null) {
            if (castUtils.endCurrentSessionIfNoConnection()) {
                onApplicationDisconnected();
            } else if (isArticleDifferentAsCastContent()) {
                loadRemoteMedia(0); // load current Media like a newly opened Article.
            }
        }
    }

    @Override
    public void onStart() {
        // CALLBACK_FLAG_REQUEST_DISCOVERY asks the router to actively scan for devices while the
        // fragment is started; removing the callback in onStop ends that request.
        mediaRouter.addCallback(mediaRouteSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (castContext != null) {
            // refresh the current session
            castSession = castContext.getSessionManager().getCurrentCastSession();
        }

        if (castUtils.isPlaybackRemote()) {
            // end current CastSession if no connection, otherwise show the remote UI
            if (castUtils.endCurrentSessionIfNoConnection()) {
                onApplicationDisconnected();
            } else if (!videoStateManager.isInAdState() && getVideoPlayerFragment() != null){
                getVideoPlayerFragment().showRemoteVideoUi(null, false);
            }

        } else {
            // With local playback, any remote UI left over from an earlier session is hidden.
            if (getVideoPlayerFragment() != null) {
                getVideoPlayerFragment().hideRemoteVideoUi();
            }
        }

        // The listener is added on every resume and removed in onPause, so session events arrive
        // only while the fragment is resumed; an exception from an uninitialised Cast context is
        // swallowed.
        if (sessionManagerListener != null && castContext != null) {
            try {
                castContext.getSessionManager().addSessionManagerListener(sessionManagerListener, CastSession.class);
            } catch (Exception e) {
                // Cast is not initialized correctly
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        try {
            // Binds the toolbar's cast menu item; when the inflated menu lacks it, the resulting
            // exception is ignored.
            CastButtonFactory.setUpMediaRouteButton(getActivity(), menu, R.id.media_route_menu_item);
        } catch (Exception e) {
            // no cast menu item found
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // end current CastSession if no Connection
        if (castUtils.isPlaybackRemote() && castUtils.endCurrentSessionIfNoConnection()) {
            onApplicationDisconnected();
        }

        if (sessionManagerListener != null && castContext != null) {
            castContext.getSessionManager().removeSessionManagerListener(sessionManagerListener, CastSession.class);
        }
    }

    @Override
    public void onStop() {
        mediaRouter.removeCallback(mediaRouterCallback);
        super.onStop();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item);
        if (mediaRouteMenuItem != null) {
            // The cast item is shown only once the local video is prepared; onVideoStateChanged
            // invalidates the menu, so this check runs again on every state change.
            mediaRouteMenuItem.setVisible(videoStateManager.isVideoPrepared());
        }
    }

    @Override
    public void onVideoStateChanged() {
        // Called by the parent player on each state change. For example, with no ad and the
        // content state complete, the button receives isAd false and contentVideoCompleted true,
        // which dims it and makes a click show a toast instead of the route dialog.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
            if(mediaRouteButton!=null){
                boolean isAd = videoStateManager.isInAdState();
                boolean contentVideoCompleted = videoStateManager.isInContentState() && videoStateManager.getCurrentState().isComplete();
                mediaRouteButton.updateButtonState(isAd, contentVideoCompleted, articleUrl);
            }
        }
    }

    /**
     * Opens the expanded controls only when a connected session already has a media session
     * playing this article's video. In every other case it loads this video from 0 ms, which does
     * nothing without a session.
     */
    public void onCastOverlayClicked(){
        if(castSession != null && castSession.isConnected() &&
           castSession.getRemoteMediaClient().hasMediaSession() && !isArticleDifferentAsCastContent()){
            // Stores the article URL through CastUtils before the activity starts, as
            // loadRemoteMedia does before every load.
            castUtils.saveArticleUrlAndParentToSharedPrefs(articleUrl);
            Intent intent = new Intent(getActivity(), ExpandedControlsActivity.class);
            startActivity(intent);
        }else{
            loadRemoteMedia(0);
        }
    }

    /**
     * Uses the activity-scoped VideoArticleViewModel, so it sees the same instance as the
     * activity's other fragments; returns null when detached or while no inspection result exists.
     */
    private ArticleData fetchVideoArticleData() {
        FragmentActivity lifecycleActivity = getActivity();
        if (lifecycleActivity == null) return null;

        VideoArticleViewModel videoArticleViewModel = ViewModelProviders.of(lifecycleActivity).get(VideoArticleViewModel.class);
        if (videoArticleViewModel.getInspectionResult() != null) {
            return videoArticleViewModel.getInspectionResult().getVideoArticleData();
        } else {
            return null;
        }
    }

    /**
     * Returns null when the fragment has no arguments.
     */
    private VideoPlayerData fetchVideoPlayerDataFromArguments() {
        Bundle args = getArguments();
        return args != null ? (VideoPlayerData) args.getParcelable("FRAGMENT_ARGUMENT_KEY_VIDEO_PLAYER_DATA") : null;
    }

    /**
     * Sends this article's video to the receiver starting at start milliseconds, and does nothing
     * without a session or RemoteMediaClient. While the local player is in its ad state and knows
     * the ad URL, it queues the ad and then the content, both autoplaying with repeat off, so
     * start applies to the ad as the first item. Otherwise it loads the content item alone.
     */
    private void loadRemoteMedia(long start) {
        RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;

        if (remoteMediaClient == null) return;
        // Ad breaks are not parsed from the status. An item counts as an ad when its custom data
        // has adPlaying true: an ad item built with {"adPlaying":true} reports an ad, while the
        // content item, which has no custom data, reports none.
        remoteMediaClient.setParseAdsInfoCallback(new RemoteMediaClient.ParseAdsInfoCallback() {
            @Override
            public List<AdBreakInfo> parseAdBreaksFromMediaStatus(@NonNull MediaStatus mediaStatus) {
                return null;
            }

            @Override
            public boolean parseIsPlayingAdFromMediaStatus(@NonNull MediaStatus mediaStatus) {
                MediaInfo mediaInfo = mediaStatus.getMediaInfo();
                JSONObject customDataJson = mediaInfo != null ? mediaInfo.getCustomData() : null;

                if (customDataJson != null) {
                    return customDataJson.optBoolean("adPlaying");
                }

                return false;
            }
        });

        // The listener is registered before the load request. It removes itself after the first
        // status update, so ExpandedControlsActivity opens once per load, half a second later.
        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                remoteMediaClient.removeListener(this);
                // The task is posted to the main looper and re-checks getActivity(), because the
                // fragment may be detached during the 500 ms delay.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (getActivity() != null) {
                        startActivity(new Intent(getActivity(), ExpandedControlsActivity.class));
                    }
                }, 500);
            }

            @Override
            public void onPreloadStatusUpdated() {

            }

            @Override
            public void onMetadataUpdated() {

            }

            @Override
            public void onQueueStatusUpdated() {

            }

            @Override
            public void onAdBreakStatusUpdated() {

            }

            @Override
            public void onSendingRemoteMediaRequest() {

            }
        });

        // The URL is stored before the request is sent; onApplicationDisconnected removes it
        // again.
        castUtils.saveArticleUrlAndParentToSharedPrefs(articleUrl);

        MediaInfo videoMediaInfo = createArticleMediaInfo();

        if(videoStateManager.isInAdState()){
            BaseStatefulVideoFragment videoPlayerFragment = getVideoPlayerFragment();
            String adUrl = videoPlayerFragment != null ? videoPlayerFragment.getVideoUrl() : null;

            if(adUrl != null && !adUrl.isEmpty()){
                // The ad duration is the ad state's total length, narrowed to int milliseconds and
                // then passed as long.
                MediaInfo adMediaInfo = createAdMediaInfo(adUrl, videoPlayerFragment.getVideoStateManager().getAdState().getTotalMs().intValue());

                MediaQueueItem adMediaQueueItem = new MediaQueueItem.Builder(adMediaInfo).setAutoplay(true).build();
                MediaQueueItem videoMediaQueueItem = new MediaQueueItem.Builder(videoMediaInfo).setAutoplay(true).build();

                MediaQueueItem[] queueItems = new MediaQueueItem[]{adMediaQueueItem, videoMediaQueueItem};
                // Start index 0 makes playback begin with the ad item.
                remoteMediaClient.queueLoad(queueItems, 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, start, null);
            }else {
                remoteMediaClient.load(videoMediaInfo, true, start);
            }

        }else{
            remoteMediaClient.load(videoMediaInfo, true, start);
        }
    }

    /**
     * Without a teaser, the title and subtitle are empty, there is no image and the duration is 0.
     * The duration converts seconds to milliseconds, so 90 s becomes 90000. The image URL requests
     * the original format at the fullscreen player width resource.
     */
    private MediaInfo createArticleMediaInfo() {
        MediaMetadata videoMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        videoMetadata.putString(MediaMetadata.KEY_SUBTITLE, videoTeaserEntity != null ? videoTeaserEntity.getOverhead() : "");
        videoMetadata.putString(MediaMetadata.KEY_TITLE, videoTeaserEntity != null ? videoTeaserEntity.getHeadline() : "");
        if (videoTeaserEntity != null && videoTeaserEntity.getImage() != null) {
            videoMetadata.addImage(new WebImage(Uri.parse(videoTeaserEntity.getImage().getUrl(ImageEntity.ImageFormat.ORIGINAL, R.dimen.video_player_fullscreen_width))));
        }

        // The content id is the playable URL, which isArticleDifferentAsCastContent later compares
        // with the receiver's current item.
        return new MediaInfo.Builder(videoPlayerData.getPlayableVideoUrl())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("video/mp4").setMetadata(videoMetadata)
                .setStreamDuration(videoTeaserEntity != null ? videoTeaserEntity.getDurationInS() * 1000 : 0L).build();
    }

    /**
     * The subtitle names the next video's headline when a teaser exists, and the title is the
     * localized ad indicator. If building the custom data throws, the exception goes to crash
     * reporting; the earlier chained setters have already run, so the returned item lacks only the
     * custom data.
     */
    private MediaInfo createAdMediaInfo(String adUrl, long durationMs) {
        MediaInfo.Builder builder = new MediaInfo.Builder(adUrl);
        try {
            MediaMetadata videoMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            videoMetadata.putString(MediaMetadata.KEY_SUBTITLE,
                    videoTeaserEntity != null ? "Nächste: " + videoTeaserEntity.getHeadline() : "Werbung");
            videoMetadata.putString(MediaMetadata.KEY_TITLE, getString(R.string.video_ad_indicator_text));

            if (videoTeaserEntity != null && videoTeaserEntity.getImage() != null) {
                videoMetadata.addImage(new WebImage(Uri.parse(videoTeaserEntity.getImage().getUrl(ImageEntity.ImageFormat.ORIGINAL,
                        R.dimen.video_player_fullscreen_width))));
            }

            builder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("video/mp4")
                    .setMetadata(videoMetadata)
                    .setStreamDuration(durationMs)
                    .setCustomData(new JSONObject().put("adPlaying", true));

        } catch (JSONException e) {
            CrashlyticsTracker.logException(e);
        }
        return builder.build();
    }

    /**
     * Returns null when the parent is missing or is not a VideoPlayerFragment.
     */
    private VideoPlayerFragment getVideoPlayerFragment() {
        Fragment parentFragment = getParentFragment();
        return parentFragment instanceof VideoPlayerFragment ? (VideoPlayerFragment) parentFragment : null;
    }

    /**
     * Maps session events to two outcomes: started and resumed sessions call
     * onApplicationConnected, while ended, failed and suspended ones call
     * onApplicationDisconnected. Starting, ending and resuming only log, and only when logging is
     * enabled. Only a newly started session logs the analytics event.
     */
    private void setupCastListener() {

        sessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(CastSession session, int error) {
                onApplicationDisconnected();
                if (Utils.isLoggingEnabled()) Log.d("onSessionEnded", session + " Error: " + error);
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
                if (Utils.isLoggingEnabled()) Log.d("onSessionResumed", session + " wasSuspended: " + wasSuspended);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected();
                if (Utils.isLoggingEnabled()) Log.d("onSessionResumeFailed", session + " Error: " + error);
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);
                AnalyticsTracker.logFaEvent(new GoogleCastSessionEstablishFAEvent(articleUrl));
                if (Utils.isLoggingEnabled()) Log.d("onSessionStarted", session + " sessionId: " + sessionId);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onApplicationDisconnected();
                if (Utils.isLoggingEnabled()) Log.d("onSessionStartFailed", session + " Error: " + error);
            }

            @Override
            public void onSessionStarting(CastSession session) {
                if (Utils.isLoggingEnabled()) Log.d("onSessionStarting", String.valueOf(session));
            }

            @Override
            public void onSessionEnding(CastSession session) {
                if (Utils.isLoggingEnabled()) Log.d("onSessionEnding", String.valueOf(session));
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
                if (Utils.isLoggingEnabled()) Log.d("onSessionResuming", session + " sessionId: " + sessionId);
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
                onApplicationDisconnected();
                if (Utils.isLoggingEnabled()) Log.d("onSessionSuspended", session + " reason: " + reason);
            }

            // Adopts the new session. With teaser and player data present, it continues on the
            // receiver from the phone's position when the phone video plays or forcePaused is set,
            // so at 42000 ms the receiver starts at 42 s. It then shows the device's friendly name
            // on the overlay whether or not playback was loaded.
            private void onApplicationConnected(CastSession castSession) {
                CastFragment.this.castSession = castSession;

                if (videoTeaserEntity != null && videoPlayerData != null && CastFragment.this.castSession!=null) {
                    // only if Video is actually playing or paused on Phone begin playback on CC
                    if (videoStateManager.getCurrentState().isPlaying() || forcePaused) {
                        forcePaused = false;
                        int currentPlayTimeInMs = videoStateManager.getCurrentState().getCurrentMs();
                        loadRemoteMedia(currentPlayTimeInMs);
                    }
                    castOverlayView.refreshOverlay(CastFragment.this.castSession.getCastDevice().getFriendlyName(), false);
                }
            }
        };
    }

    /**
     * Hiding the remote UI and removing the saved article URL both happen only when a parent
     * VideoPlayerFragment exists.
     */
    private void onApplicationDisconnected() {
        if (getVideoPlayerFragment() != null) {
            getVideoPlayerFragment().hideRemoteVideoUi();

            castUtils.removeArticleUrlAndParentFromSharedPrefs();
        }
    }

    /**
     * True only when the receiver's current queue item has a content id that differs from this
     * article's playable URL; no session, no client or no current item yields false. While a
     * queued ad plays, the current id is the ad URL, so this returns true.
     */
    private boolean isArticleDifferentAsCastContent(){
        if(castSession == null){
            return false;
        }

        MediaQueueItem mediaQueueItem = castSession.getRemoteMediaClient() != null ? castSession.getRemoteMediaClient().getCurrentItem() : null;
        if(mediaQueueItem != null){
            return !mediaQueueItem.getMedia().getContentId().equals(videoPlayerData.getPlayableVideoUrl());
        }

        return false;
    }

}
