/*
 * Builds a leanback TV playback screen: a controls row with rewind, play/pause and fast-forward,
 * plus a row of related video cards, driving a player that the hosting activity exposes through
 * PlaybackControls. Button presses go through handleAction, which calls the activity, flips the
 * play/pause icon and logs analytics events, while a main-looper handler repeatedly refreshes the
 * seekbar from the activity's current and buffered times. Repeated rewind or fast-forward clicks
 * within one second are counted by a Timer. When the activity reports completion, a countdown row
 * is inserted above the controls once the overlay has faded in, and finishing or clicking it opens
 * the next playlist entry's details screen. Audio focus gates starting playback, and a full focus
 * loss pauses it.
 */
package de.obvovan.focus.tv.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.app.PlaybackFragment;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ControlButtonPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnActionClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackControlsRowPresenter;
import androidx.leanback.widget.Row;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import de.obvovan.focus.R;
import de.obvovan.focus.image.ImageUrlBuilder;
import de.obvovan.focus.teaser.model.TeaserEntity;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.firebase.VideoPauseFAEvent;
import de.obvovan.focus.tracking.firebase.VideoPlayButtonClickFAEvent;
import de.obvovan.focus.tracking.firebase.VideoStartFAEvent;
import de.obvovan.focus.tv.card.TvCardClickListener;
import de.obvovan.focus.tv.card.TvCardRowAdapter;
import de.obvovan.focus.tv.details.TvDetails;
import de.obvovan.focus.tv.details.TvDetailsActivity;
import de.obvovan.focus.tv.details.TvPlaylist;
import de.obvovan.focus.tv.player.circular.CircularCountdown;
import de.obvovan.focus.tv.player.circular.CircularCountdownListener;
import de.obvovan.focus.tv.player.circular.CircularCountdownPresenter;
import de.obvovan.focus.tv.player.circular.CircularCountdownRow;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.data.SectionItemEntity;
import de.obvovan.focus.util.net.DataProvider;
import de.obvovan.focus.util.net.VolleyUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class TvPlaybackFragmentOld extends androidx.leanback.app.PlaybackFragment implements AudioManager.OnAudioFocusChangeListener {
	/**
	 * The fragment requires this interface to be implemented to pass user actions to the
	 * activity
	 */
	public interface PlaybackControls {
		/**
		 * Plays or pauses the video
		 */
		void playPauseVideo(int currentTime, Boolean isPlaying);

		void seekTo(int seekTime);

		int getTotalDuration();

		int getCurrentTime();

		int getBufferedTime();
	}

	/**
	 * Records whether the controls overlay is currently faded in, so addCountdown can act at once
	 * or wait, and forwards each fade event to an optional one-shot delegate.
	 */
	private class FadeInMonitor extends OnFadeCompleteListener {
		private boolean fadedIn;
		private OnFadeCompleteListener delegationListener;
		@Override
		public void onFadeInComplete() {
			fadedIn = true;
			if (delegationListener != null) {
				delegationListener.onFadeInComplete();
			}
		}

		@Override
		public void onFadeOutComplete() {
			fadedIn = false;
			if (delegationListener != null) {
				delegationListener.onFadeOutComplete();
			}
		}

		void setDelegationOnFadeCompleteListener(OnFadeCompleteListener delegationListener) {
			this.delegationListener = delegationListener;
		}
	}

	/**
	 * Fills the controls row's title, subtitle and body; the item is the entity passed to the
	 * PlaybackControlsRow constructor, so it must be a VideoTeaserEntity.
	 */
	static class DescriptionPresenter extends AbstractDetailsDescriptionPresenter {
		@Override
		protected void onBindDescription(ViewHolder vh, Object item) {
			vh.getTitle().setText(((VideoTeaserEntity) item).getHeadline());
			vh.getSubtitle().setText(((VideoTeaserEntity) item).getOverhead());
			vh.getBody().setText(((VideoTeaserEntity) item).getText());
		}
	}

	/**
	 * Runs one second after the last rewind or fast-forward click and sets ffwRwdSpeed from how
	 * many extra clicks came in that window: none resets it to 10 s, one doubles it, two or more
	 * quadruple it.
	 */
	private class UpdateFfwRwdSpeedTask extends TimerTask {
		@Override
		public void run() {
			// The Timer thread hands the update to clickTrackingHandler, so the click fields are
			// changed on that handler's thread and not on the Timer's background thread.
			clickTrackingHandler.post(() -> {
				if (clickCount == 0) {
					ffwRwdSpeed = BASIC_FFWRWD_SPEED;
				} else if (clickCount == 1) {
					ffwRwdSpeed *= 2;
				} else if (clickCount >= 2) {
					ffwRwdSpeed *= 4;
				}
				clickCount = 0;
				// Clearing the timer makes the next click in startClickTrackingTimer start a fresh
				// window.
				clickTrackingTimer = null;
			});
		}
	}

	private static final String SAVED_TIME_INSTANCE_STATE_KEY = "SAVED_TIME_INSTANCE_STATE_KEY";

	private ArrayObjectAdapter rowsAdapter;
	private ClassPresenterSelector presenterSelector;
	private ArrayObjectAdapter primaryActionsAdapter;
	/**
	 * Filled by showOverlay with only the video teasers of the related block; backs the related
	 * card row.
	 */
	private ArrayList<VideoTeaserEntity> relatedTeaserElements = new ArrayList<>();

	private PlaybackControlsRow playbackControlsRow;
	private VideoTeaserEntity videoTeaserEntity;

	private PlaybackControlsRow.PlayPauseAction playPauseAction;
	private PlaybackControlsRow.FastForwardAction fastForwardAction;
	private PlaybackControlsRow.RewindAction rewindAction;

	private PlaybackControls playbackControls;
	private long totalDuration;
	private Handler mainLooperWorkerHandler = new Handler(Looper.getMainLooper());
	private Runnable seekBarProgressUpdateRunnable = this::updateSeekBarProgress;
	/**
	 * Playback position in milliseconds, captured in onPause, saved across recreation and sought
	 * to again in onActivityCreated and onResume.
	 */
	private int savedTime;

	private static final int BASIC_FFWRWD_SPEED = 10 * 1000; // ffw/rwd speed when button is pressed once
	private int ffwRwdSpeed = BASIC_FFWRWD_SPEED;
	private final Handler clickTrackingHandler = new Handler();
	/**
	 * Number of extra clicks since the current one-second window opened; the first click of a
	 * window leaves it at 0.
	 */
	private int clickCount;
	private Timer clickTrackingTimer;

	private AudioManager audioManager;
	/**
	 * Start of playback is refused in handleAction while this is false.
	 */
	private boolean hasAudioFocus;
	private TvDetails tvDetails;
	private FadeInMonitor fadeInMonitor = new FadeInMonitor();
	private CircularCountdownRow circularCountdownRow;
	private Row lastSelectedRow;
	private OnActionClickedListener actionClickedListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setListeners();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Everything from here on needs the activity, which is why this work is not done in
		// onCreateView.
		audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

		savedTime = savedInstanceState != null
				? savedInstanceState.getInt(SAVED_TIME_INSTANCE_STATE_KEY, 0)
				: 0;

		playbackControls = getPlaybackControls();
		tvDetails = getActivity().getIntent().getParcelableExtra(TvPlaybackActivityOld.EXTRA_VIDEO_DETAILS);

		videoTeaserEntity = tvDetails != null
				? (VideoTeaserEntity) tvDetails.getVideoArticleData().getMediaObject()
				: null;

		// Read once; fastForward, fastRewind and the initial row setup use this cached value.
		totalDuration = playbackControls.getTotalDuration();

		setListeners();
		// The rows must be built before seekTo, which writes to playbackControlsRow, and before
		// performPlayPauseClick, which needs the listener set up while building them.
		showOverlay();
		seekTo(savedTime);

		initAudioFocus();

		// Simulates a play press so playback starts on entry; it is ignored if audio focus was
		// refused, leaving the video paused.
		performPlayPauseClick();
	}

	@Override
	public void onResume() {
		super.onResume();
		seekTo(savedTime);
		// Starts the seekbar refresh loop, which updateSeekBarProgress keeps alive by reposting
		// itself until onPause removes it.
		mainLooperWorkerHandler.postDelayed(seekBarProgressUpdateRunnable, getUpdatePeriod());
	}

	@Override
	public void onPause() {
		super.onPause();
		// The position is taken before pausing so onResume can return to the same spot.
		savedTime = playbackControls.getCurrentTime();
		mainLooperWorkerHandler.removeCallbacks(seekBarProgressUpdateRunnable);

		// The PAUSE icon is shown only while the video plays, so this pauses a playing video and
		// leaves a paused one alone.
		if (playPauseAction.getIndex() == PlaybackControlsRow.PlayPauseAction.PAUSE) {
			performPlayPauseClick();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SAVED_TIME_INSTANCE_STATE_KEY, savedTime);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		audioManager.abandonAudioFocus(this);
	}

	/**
	 * A host activity that does not implement PlaybackControls makes this throw, ending
	 * onActivityCreated.
	 */
	private PlaybackControls getPlaybackControls() {
		try {
			return (PlaybackControls) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
										 + " must implement OnPlayPauseClickedListener");
		}
	}

	private void setListeners() {
		// track whether the controls overlay has faded in
		setFadeCompleteListener(fadeInMonitor);

		setOnItemViewClickedListener(new TvCardClickListener(getActivity()));

		// Removes the countdown row as soon as the selection moves from it to another row;
		// lastSelectedRow remembers the previous selection for this check.
		setOnItemViewSelectedListener((OnItemViewSelectedListener) (viewHolder, item, rowViewHolder, row) -> {
			if (circularCountdownRow != null && lastSelectedRow == circularCountdownRow && row != circularCountdownRow) {
				removeCountdownRow();
			}
			lastSelectedRow = row;
		});
	}

	/**
	 * Collects the related video teasers before addRows, because the related row's adapter is
	 * built from relatedTeaserElements.
	 */
	private void showOverlay() {
		SectionItemEntity related = tvDetails != null ? tvDetails.getVideoArticleData().getRelatedTeaserBlock() : null;

		if (related != null) {
			for (TeaserEntity teaserEntity : related.getTeasers()) {
				if (teaserEntity instanceof VideoTeaserEntity) {
					relatedTeaserElements.add((VideoTeaserEntity) teaserEntity);
				}
			}
		}

		// disable fading on the overlays
		setBackgroundType(PlaybackFragment.BG_LIGHT);
		// Keeps the overlay visible while paused; handleAction turns fading on only once playback
		// starts.
		setFadingEnabled(false);
		addRows();
	}

	private void addRows() {
		// a different set of presenters gets attached depending on the row
		presenterSelector = new ClassPresenterSelector();
		rowsAdapter = new ArrayObjectAdapter(presenterSelector);

		addPlaybackControlsRow();
		setupPlaybackControlRowPresenter();

		addRelatedTeaserRow();
		setupRelatedTeaserRowPresenter();

		setAdapter(rowsAdapter);
	}

	private void addPlaybackControlsRow() {
		Activity activity = getActivity();
		// The video entity becomes the row item that DescriptionPresenter binds; it may be null
		// when no details were passed.
		playbackControlsRow = new PlaybackControlsRow(videoTeaserEntity);
		updateVideoImage();

		// initialize total, current and buffered video time
		playbackControlsRow.setTotalTime((int) totalDuration);
		playbackControlsRow.setCurrentTime(0);
		playbackControlsRow.setBufferedProgress(0);

		// button row, Actions is for the buttons themselves
		ControlButtonPresenterSelector presenterSelector = new ControlButtonPresenterSelector();
		primaryActionsAdapter = new ArrayObjectAdapter(presenterSelector);

		playPauseAction = new PlaybackControlsRow.PlayPauseAction(activity);
		fastForwardAction = new PlaybackControlsRow.FastForwardAction(activity);
		rewindAction = new PlaybackControlsRow.RewindAction(activity);

		// Insertion order sets the on-screen order: rewind, play/pause, fast-forward.
		primaryActionsAdapter.add(rewindAction);
		primaryActionsAdapter.add(playPauseAction);
		primaryActionsAdapter.add(fastForwardAction);

		playbackControlsRow.setPrimaryActionsAdapter(primaryActionsAdapter);

		playbackControlsRow.setSecondaryActionsAdapter(new ArrayObjectAdapter(presenterSelector));

		rowsAdapter.add(playbackControlsRow);
	}

	private void setupPlaybackControlRowPresenter() {
		PlaybackControlsRowPresenter rowPresenter = new PlaybackControlsRowPresenter(new DescriptionPresenter());
		// Kept in a field so performPlayPauseClick and the other perform methods can trigger the
		// same handling as a real button press.
		actionClickedListener = this::handleAction;
		rowPresenter.setOnActionClickedListener(actionClickedListener);
		rowPresenter.setSecondaryActionsHidden(false);
		presenterSelector.addClassPresenter(PlaybackControlsRow.class, rowPresenter);
	}

	/**
	 * Does nothing at all when the activity was started without video details.
	 */
	private void handleAction(Action action) {
		if (tvDetails == null)
			return;

		if (action.getId() == playPauseAction.getId()) {
			// The PLAY icon means the video is paused, so this branch starts playback, but only
			// while audio focus is held.
			if (playPauseAction.getIndex() == PlaybackControlsRow.PlayPauseAction.PLAY && hasAudioFocus) {
				setFadingEnabled(true);
				playbackControls.playPauseVideo(playbackControls.getCurrentTime(), true);

				// send tracking event
				AnalyticsTracker.logFaEvent(new VideoPlayButtonClickFAEvent());
				trackVideoPlayEvent();

				// Switches the icon to PAUSE, and notifying that one adapter slot redraws the
				// button.
				playPauseAction.nextIndex();
				primaryActionsAdapter.notifyArrayItemRangeChanged(primaryActionsAdapter.indexOf(action), 1);
			} else if (playPauseAction.getIndex() == PlaybackControlsRow.PlayPauseAction.PAUSE) {
				setFadingEnabled(false);
				playbackControls.playPauseVideo(playbackControls.getCurrentTime(), false);

				// send tracking event
				AnalyticsTracker.logFaEvent(new VideoPlayButtonClickFAEvent());
				trackVideoPauseEvent();

				playPauseAction.nextIndex();
				primaryActionsAdapter.notifyArrayItemRangeChanged(primaryActionsAdapter.indexOf(action), 1);
			}
		} else if (action.getId() == fastForwardAction.getId()) {
			fastForward();
		} else if (action.getId() == rewindAction.getId()) {
			fastRewind();
		}
	}

	public void performPlayPauseClick() {
		if (actionClickedListener != null && playPauseAction != null) {
			actionClickedListener.onActionClicked(playPauseAction);
		}
	}

	public void performFastForwardClick() {
		if (actionClickedListener != null && playPauseAction != null) {
			actionClickedListener.onActionClicked(fastForwardAction);
		}
	}

	public void performRewindClick() {
		if (actionClickedListener != null && playPauseAction != null) {
			actionClickedListener.onActionClicked(rewindAction);
		}
	}

	public void onVideoCompleted() {
		// Resets the button to PLAY without calling the activity, since playback has already
		// ended.
		playPauseAction.setIndex(PlaybackControlsRow.PlayPauseAction.PLAY);
		primaryActionsAdapter.notifyArrayItemRangeChanged(primaryActionsAdapter.indexOf(playPauseAction), 1);
		addCountdown();
	}

	private void trackVideoPlayEvent() {
		if(tvDetails == null)
			return;

		AnalyticsTracker.logFaEvent(new VideoStartFAEvent());
	}

	private void trackVideoPauseEvent() {
		if(tvDetails == null)
			return;

		AnalyticsTracker.logFaEvent(new VideoPauseFAEvent());
	}

	protected void updateVideoImage() {
		TeaserEntity teaserEntity = videoTeaserEntity;

		if (teaserEntity != null) {
			String teaserImageUrl = ImageUrlBuilder.buildTvCardImageUrl(teaserEntity.getImage());

			if (teaserImageUrl != null) {
				// Requests a 200 by 240 centre-cropped bitmap; callbacks check isAdded because
				// they may arrive after the fragment has been detached.
				DataProvider.getInstance().getDefaultImageLoader().get(teaserImageUrl, new ImageLoader.ImageListener() {
																																@Override
																																public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
																																	if (response.getBitmap() != null && isAdded()) {
																																		playbackControlsRow.setImageBitmap(getActivity(), response.getBitmap());
																																		// The whole adapter is notified so the controls row
																																		// redraws with the new art.
																																		rowsAdapter.notifyArrayItemRangeChanged(0, rowsAdapter.size());
																																	}
																																}

																																@Override
																																public void onErrorResponse(VolleyError volleyError) {
																																	VolleyUtils.logVolleyError(this, volleyError);

																																	if (isAdded()) {
																																		// set default art drawable as video art
																																		Drawable videoArtDrawable = ResourcesCompat.getDrawable(getResources(), 2131231875, getActivity().getTheme());
																																		playbackControlsRow.setImageDrawable(videoArtDrawable);
																																		rowsAdapter.notifyArrayItemRangeChanged(0, rowsAdapter.size());
																																	}
																																}
																															},
								200, 240, ImageView.ScaleType.CENTER_CROP
				);
			}
		}
	}

	/**
	 * Adds a row with the related video teasers
	 */
	private void addRelatedTeaserRow() {
		HeaderItem header = new HeaderItem(0, getString(2132018738));
		rowsAdapter.add(new ListRow(header, new TvCardRowAdapter(relatedTeaserElements)));
	}

	private void setupRelatedTeaserRowPresenter() {
		presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
	}

	/**
	 * Picks the seekbar refresh interval: 1000 ms without a view or known duration, else one
	 * 1920th of the duration, at least 16 ms. A 3,840,000 ms video gives 2000 ms; a 20,000 ms
	 * video gives 10, raised to 16.
	 */
	private int getUpdatePeriod() {
		if (getView() == null || playbackControlsRow.getTotalTime() <= 0) {
			return 1000; // 1000 ms
		}
		return Math.max(16, playbackControlsRow.getTotalTime() / 1920);
	}

	private void fastForward() {
		startClickTrackingTimer();

		int newPosition = playbackControlsRow.getCurrentTime() + ffwRwdSpeed;

		// we cannot skip to the end, have 1 second unpaused playback
		if (newPosition > (int) totalDuration) {
			newPosition = Math.max((int) totalDuration - 1000, 0);
		}

		seekTo(newPosition);
	}

	private void fastRewind() {
		startClickTrackingTimer();

		int newPosition = playbackControlsRow.getCurrentTime() - ffwRwdSpeed;
		// Example: position 4,000 with step 10,000 gives -6,000, reset to 0; a position past the
		// duration also resets to 0.
		if (newPosition < 0 || newPosition > (int) totalDuration) {
			newPosition = 0;
		}

		seekTo(newPosition);
	}

	/**
	 * Seeks the video and refreshes the current time on the seekbar
	 */
	private void seekTo(int time) {
		// The activity seeks first, so the buffered time read afterwards reflects the new
		// position.
		playbackControls.seekTo(time);
		playbackControlsRow.setCurrentTime(time);
		playbackControlsRow.setBufferedProgress(playbackControls.getBufferedTime());
	}

	private void updateSeekBarProgress() {
		int updatePeriod = getUpdatePeriod();
		// Shows the position one period ahead of the player's reported time.
		int currentTime = playbackControls.getCurrentTime() + updatePeriod;

		playbackControlsRow.setCurrentTime(currentTime);
		playbackControlsRow.setBufferedProgress(playbackControls.getBufferedTime());
		mainLooperWorkerHandler.postDelayed(seekBarProgressUpdateRunnable, updatePeriod);
	}

	/**
	 * Starts a timer that monitors how often the ffw/rwd button was clicked
	 */
	private void startClickTrackingTimer() {
		// A click while a window is open counts as an extra click and restarts the one-second
		// wait; the first click resets the count and the speed to 10 s.
		if (clickTrackingTimer != null) {
			clickCount++;
			clickTrackingTimer.cancel();
		} else {
			clickCount = 0;
			ffwRwdSpeed = BASIC_FFWRWD_SPEED;
		}

		clickTrackingTimer = new Timer();
		clickTrackingTimer.schedule(new UpdateFfwRwdSpeedTask(), 1000);
	}

	/**
	 * Disabling fading brings the overlay in and keeps it there; the countdown row is added now if
	 * it is already shown, otherwise on the next fade-in.
	 */
	private void addCountdown() {
		setFadingEnabled(false);
		if (fadeInMonitor.fadedIn) {
			addCountdownRow();
		} else {
			fadeInMonitor.setDelegationOnFadeCompleteListener(new OnFadeCompleteListener() {
				@Override
				public void onFadeInComplete() {
					addCountdownRow();
					// Clearing the delegate keeps later fade-ins from adding further countdown
					// rows.
					fadeInMonitor.setDelegationOnFadeCompleteListener(null);
				}
			});
		}
	}

	private void addCountdownRow() {
		CircularCountdownRow row = new CircularCountdownRow(1);
		CircularCountdownPresenter presenter = new CircularCountdownPresenter();
		presenter.setCountdownListener(new CircularCountdownListener() {
			@Override
			public void onCountdownFinished(CircularCountdown countdown) {
				removeCountdownRow();
				startNextVideo();
			}

			@Override
			public void onCountdownClicked(CircularCountdown countdown) {
				removeCountdownRow();
				startNextVideo();
			}
		});
		// Registering the presenter before inserting the row lets the adapter find a presenter for
		// the new row type.
		presenterSelector.addClassPresenter(CircularCountdownRow.class, presenter);
		// Position 0 puts the countdown above the playback controls.
		rowsAdapter.add(0, row);
		circularCountdownRow = row;

		selectRow();
	}

	private void removeCountdownRow() {
		rowsAdapter.remove(circularCountdownRow);
		circularCountdownRow = null;
	}

	/**
	 * Moves the selection to the countdown row at position 0 in the child RowsFragment, 200 ms
	 * later.
	 */
	private void selectRow() {
		// Delay selecting row until previous transition has ended.
		mainLooperWorkerHandler.postDelayed(() -> {
			if (isAdded()) {
				RowsFragment rowsFragment = (RowsFragment) getChildFragmentManager().findFragmentById(R.id.playback_controls_dock);
				if (rowsFragment != null) {
					rowsFragment.setSelectedPosition(0);
				}
			}
		}, 200);
	}

	/**
	 * Opens the details screen for the playlist's next element with autoplay enabled, passing the
	 * playlist along; nothing happens when there is no next element or its id is not all digits.
	 */
	private void startNextVideo() {
		Activity activity = getActivity();

		if (!isAdded() || activity == null || tvDetails == null)
			return;

		TvPlaylist tvPlaylist = tvDetails.getTvPlaylist();
		tvPlaylist.enableAutoPlay();
		TeaserEntity nextTeaserEntity = tvPlaylist.getNextElement();

		if (nextTeaserEntity != null && StringUtils.isNumeric(String.valueOf(nextTeaserEntity.getId()))) {
			Intent detailsIntent = new Intent(activity, TvDetailsActivity.class);
			detailsIntent.putExtra(TvDetailsActivity.EXTRA_VIDEO_ID, nextTeaserEntity.getId());
			detailsIntent.putExtra(TvDetailsActivity.EXTRA_VIDEO_PLAYLIST, tvPlaylist);
			// With NO_HISTORY the details screen is not kept in the back stack once the user
			// leaves it.
			detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(detailsIntent);
		}
	}

	private void initAudioFocus() {
		// Focus is requested only below Lollipop; on newer versions it is assumed held.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			hasAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
			Log.e(Utils.getLogTag(this, "initAudioFocus"), "" + hasAudioFocus);
			if (!hasAudioFocus) {
				Toast.makeText(getActivity(), 2132018778, Toast.LENGTH_LONG).show();
			}
		} else {
			hasAudioFocus = true;
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Only a permanent loss clears the flag; transient losses leave it set.
		hasAudioFocus = focusChange != AudioManager.AUDIOFOCUS_LOSS;

		// Pausing goes through the normal click path, so the icon, fading and pause tracking stay
		// in step.
		if (!hasAudioFocus && playPauseAction.getIndex() == PlaybackControlsRow.PlayPauseAction.PAUSE) {
			performPlayPauseClick();
			Toast.makeText(getActivity(), 2132018777, Toast.LENGTH_LONG).show();
		}
	}
}
