/*
 * Plays one video on a TV from a TvDetails intent extra: a VideoView does the playback, and
 * TvPlaybackFragmentOld drives it through the PlaybackControls methods for play/pause, seek and
 * time queries. playerState is the activity's own record of playing, paused or idle, and decides
 * whether resume, prepare and seek restart the video. A MediaSessionCompat mirrors the video's
 * metadata and artwork and a playback state rebuilt after each play/pause. The first play stores
 * the teaser as watched, and errors or completion are logged to analytics.
 */
package de.obvovan.focus.tv.player;

import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.VideoView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import de.obvovan.focus.R;
import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.article.model.MediaObject;
import de.obvovan.focus.image.ImageUrlBuilder;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.firebase.VideoEndFAEvent;
import de.obvovan.focus.tracking.firebase.VideoErrorFAEvent;
import de.obvovan.focus.tv.BaseTvActivity;
import de.obvovan.focus.tv.data.database.VideoTeaserElementDatabaseAccess;
import de.obvovan.focus.tv.details.TvDetails;
import de.obvovan.focus.tv.recommendation.TvRecommendationServiceStarter;
import de.obvovan.focus.tv.search.TvSearchActivity;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.DataProvider;
import de.obvovan.focus.video.article.error.VideoErrorHandler;

import java.io.IOException;
import java.util.HashMap;

public class TvPlaybackActivityOld extends BaseTvActivity implements TvPlaybackFragmentOld.PlaybackControls {

	/**
	 * Key for the TvDetails parcelable; without it onCreate finishes immediately.
	 */
	public static final String EXTRA_VIDEO_DETAILS =
			IntentUtils.getIntentExtraString(TvPlaybackActivityOld.class, "EXTRA_VIDEO_DETAILS");

	private PlayerState playerState = PlayerState.IDLE;
	private VideoView videoView;
	/**
	 * Duration in milliseconds, read once from the stream metadata in onCreate.
	 */
	private int totalDuration;
	private TvPlaybackFragmentOld playbackFragment;
	private MediaSessionCompat session;
	private boolean markedAsWatched = false;
	private ArticleData videoArticleData;
	private String playableUrl;
	/**
	 * Pending seek target in milliseconds, set by seekTo and cleared when the player reports the
	 * seek complete; while set, getCurrentTime reports it so the fragment sees the requested
	 * position at once.
	 */
	private Integer seekTime = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tv_playback);

		TvDetails tvDetails = getIntent().getParcelableExtra(EXTRA_VIDEO_DETAILS);
		// finish() does not end onCreate, so the return is needed to keep the rest from using a
		// null tvDetails.
		if (tvDetails == null) {
			finish();
			return;
		}

		playableUrl = tvDetails.getPlayableUrl();
		// Must follow the playableUrl assignment, since retrieveTotalDuration reads that field.
		totalDuration = retrieveTotalDuration();
		videoArticleData = tvDetails.getVideoArticleData();

		videoView = findViewById(R.id.tv_player_video_view);
		videoView.setVideoPath(playableUrl);

		playbackFragment = (TvPlaybackFragmentOld) getFragmentManager().findFragmentById(R.id.tv_playback_fragment);

		// Needs videoArticleData, so it has to stay after that assignment.
		createMediaSession();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause pauses the view without touching playerState, so resume restarts only what the
		// user had left playing.
		if (playerState == PlayerState.PLAYING) {
			videoView.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// On Lollipop and later, asks to stay visible behind a translucent activity placed on top.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			requestVisibleBehind(true);
		}
		if (videoView.isPlaying()) {
			videoView.pause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// videoView is null only when onCreate returned early, in which case session was never
		// created either; one check covers both.
		if (videoView != null) {
			session.release();
			videoView.stopPlayback();
			videoView.suspend();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Media keys are routed through the fragment so its controls stay in step; without a
		// fragment the key falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
			if (playbackFragment != null) {
				playbackFragment.performPlayPauseClick();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
			if (playbackFragment != null) {
				playbackFragment.performFastForwardClick();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
			if (playbackFragment != null) {
				playbackFragment.performRewindClick();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void playPauseVideo(int seekTime, Boolean play) {
		markAsWatched(videoArticleData.getMediaObject());

		// A start from 0 or an idle player reinstalls the listeners and forces IDLE, so the play
		// branch below always starts; after completion, for example, a replay from 0 takes this
		// path.
		if (seekTime == 0 || playerState == PlayerState.IDLE) {
			setupCallbacks();
			playerState = PlayerState.IDLE;
		}
		// With play true, a PLAYING player toggles to paused; with play false it always pauses. A
		// null play throws on unboxing.
		if (play) {
			if (playerState != PlayerState.PLAYING) {
				playerState = PlayerState.PLAYING;
				// Seeks only when the requested position differs from the current one.
				if (seekTime != videoView.getCurrentPosition()) {
					videoView.seekTo(seekTime);
				}
				videoView.start();
			} else {
				playerState = PlayerState.PAUSED;
				videoView.pause();
			}
		} else {
			playerState = PlayerState.PAUSED;
			videoView.pause();
		}
		updatePlaybackState(seekTime);
	}

	@Override
	public void seekTo(int timeInMillis) {
		// Zero or negative targets are ignored, so returning to the very start happens only
		// through playPauseVideo.
		if (timeInMillis > 0) {
			seekTime = timeInMillis;
			videoView.seekTo(timeInMillis);
			if (playerState == PlayerState.PLAYING) {
				videoView.start();
			}
		}
	}

	@Override
	public int getCurrentTime() {
		return seekTime != null ? seekTime : videoView.getCurrentPosition();
	}

	@Override
	public int getTotalDuration() {
		return totalDuration;
	}

	@Override
	public int getBufferedTime() {
		if (videoView != null) {
			// Percent of the duration: 120000 ms at 25 % gives 30000; dividing by 100f avoids
			// integer division, which would give 0.
			return (int) (totalDuration * (videoView.getBufferPercentage() / 100f));
		} else {
			return 0;
		}
	}

	@Override
	public boolean onSearchRequested() {
		startActivity(new Intent(this, TvSearchActivity.class));
		return true;
	}

	/**
	 * Reads the duration in milliseconds from the stream metadata, with an empty header map. A
	 * missing duration makes parseLong throw, and the exception reaches onCreate; release still
	 * runs in the finally block.
	 */
	private int retrieveTotalDuration() {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(playableUrl, new HashMap<>());
			String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return (int) Long.parseLong(time);
		} finally {
			try {
				retriever.release();
			} catch (IOException ignored) {
				// Nothing is left to free.
			}
		}
	}

	private void createMediaSession() {
		// Media button intent that targets this activity, with request code 0 and no flags.
		Intent mediaButtonIntent = new Intent(this, TvPlaybackActivityOld.class);
		mediaButtonIntent.setAction(Intent.ACTION_MEDIA_BUTTON);
		PendingIntent mediaButtonReceiverPendingIntent
				= PendingIntent.getActivity(this, 0, mediaButtonIntent, 0);

		session = new MediaSessionCompat(this, "FOCUS Online TV App", this.getComponentName(), mediaButtonReceiverPendingIntent);
		// MediaSessionCallback overrides nothing, so session transport commands reach the base
		// Callback; hardware media keys are handled in onKeyDown.
		session.setCallback(new MediaSessionCallback());
		session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
				| MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

		updateMetadata(videoArticleData.getMediaObject());
	}

	private void updateMetadata(MediaObject mediaObject) {
		// Only a VideoTeaserEntity gets metadata. The session is set active only inside the image
		// listener below, so without a teaser or an image URL it is never activated here.
		if (mediaObject instanceof VideoTeaserEntity) {
			VideoTeaserEntity videoTeaser = (VideoTeaserEntity) mediaObject;
			String imageUrl = ImageUrlBuilder.buildTvCardImageUrl(videoTeaser.getImage());
			final MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
			metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, videoTeaser.getHeadline());
			metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, videoTeaser.getOverhead());
			metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, imageUrl);
			metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, videoTeaser.getHeadline());
			metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, videoTeaser.getCredit());
			if (imageUrl != null) {
				// Volley can answer first with an immediate null bitmap and then with the loaded
				// one, hence the null check; images are requested at most 500×500, center-cropped.
				DataProvider.getInstance().getDefaultImageLoader().get(imageUrl, new ImageLoader.ImageListener() {
					@Override
					public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
						Bitmap bitmap = imageContainer.getBitmap();
						if (bitmap != null) {
							metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap);
							session.setMetadata(metadataBuilder.build());
							session.setActive(true);
						}
					}

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// When the image fails, the metadata is still published, just without
						// artwork.
						session.setMetadata(metadataBuilder.build());
						session.setActive(true);
					}
				}, 500, 500, ImageView.ScaleType.CENTER_CROP);
			}
		}
	}

	private void markAsWatched(MediaObject mediaObject) {
		// The flag keeps the database write and the recommendation run to once per activity
		// instance.
		if (!markedAsWatched && mediaObject instanceof VideoTeaserEntity) {
			VideoTeaserElementDatabaseAccess access = new VideoTeaserElementDatabaseAccess(this);
			access.put((VideoTeaserEntity) mediaObject);
			markedAsWatched = true;
			TvRecommendationServiceStarter.getInstance().forcedRun(this);
		}
	}

	private void updatePlaybackState(int seekTime) {
		PlaybackStateCompat.Builder playbackState = new PlaybackStateCompat.Builder();
		playbackState.setActions(getAvailableActions());
		// Any state other than PAUSED, IDLE included, is reported as playing at normal speed.
		playbackState.setState(playerState == PlayerState.PAUSED
				? PlaybackStateCompat.STATE_PAUSED : PlaybackStateCompat.STATE_PLAYING,
				seekTime, 1.0f);
		session.setPlaybackState(playbackState.build());
	}

	private long getAvailableActions() {
		long actions = PlaybackStateCompat.ACTION_PLAY
				| PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
				| PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
		// Pause is advertised only while playing.
		return playerState == PlayerState.PLAYING
				? actions | PlaybackStateCompat.ACTION_PAUSE
				: actions;
	}

	private void setupCallbacks() {
		// Returning false leaves info events unhandled.
		videoView.setOnInfoListener((mediaPlayer, what, extra) -> false);
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
				final VideoErrorHandler.MediaPlayerError mediaPlayerError = VideoErrorHandler.MediaPlayerError.parseError(what, extra);
				String errorWhatDescription = mediaPlayerError.getErrorWhatDescription();
				String errorExtraDescription = mediaPlayerError.getErrorExtraDescription();
				Log.e(Utils.getLogTag(this, "onError"), "What: " + errorWhatDescription + "\nExtra:" + errorExtraDescription);
				// Stops playback and resets to IDLE; the error dialog then finishes the activity
				// when it is confirmed or dismissed.
				videoView.stopPlayback();
				playerState = PlayerState.IDLE;
				showErrorFragment();
				trackVideoErrorEvent(errorWhatDescription, errorExtraDescription);
				// Returning true marks the error as handled, so VideoView shows no dialog of its
				// own and the completion listener is not called.
				return true;
			}
		});

		videoView.setOnPreparedListener(mediaPlayer -> {
			// The MediaPlayer is only reachable once prepared; its seek completion clears the
			// pending seekTime so getCurrentTime reads the live position again.
			mediaPlayer.setOnSeekCompleteListener(mediaPlayer1 -> seekTime = null);
			// Covers a play request made before preparation finished.
			if (playerState == PlayerState.PLAYING) {
				videoView.start();
			}
		});

		// IDLE makes the next playPauseVideo call take the reset branch and start again.
		videoView.setOnCompletionListener(mediaPlayer -> {
			playerState = PlayerState.IDLE;
			trackVideoEndEvent();
			playbackFragment.onVideoCompleted();
		});
	}

	private void trackVideoErrorEvent(String what, String extra) {
		// Analytics events are sent only for teaser videos.
		if (videoArticleData.getMediaObject() instanceof VideoTeaserEntity) {
			AnalyticsTracker.logFaEvent(new VideoErrorFAEvent(what + ": " + extra));
		}
	}

	private void trackVideoEndEvent() {
		if (videoArticleData.getMediaObject() instanceof VideoTeaserEntity) {
			AnalyticsTracker.logFaEvent(new VideoEndFAEvent());
		}
	}

	private void showErrorFragment() {
		// Added without a container since it is a dialog; commitAllowingStateLoss lets an error
		// that arrives after state was saved still show it.
		Fragment errorFragment = Fragment.instantiate(this, TvPlaybackErrorFragment.class.getName());
		getFragmentManager()
				.beginTransaction()
				.add(errorFragment, TvPlaybackErrorFragment.FRAGMENT_TAG)
				.commitAllowingStateLoss();
	}

	private class MediaSessionCallback extends MediaSessionCompat.Callback {
	}

	private enum PlayerState {
		PLAYING, PAUSED, BUFFERING, IDLE
	}
}
