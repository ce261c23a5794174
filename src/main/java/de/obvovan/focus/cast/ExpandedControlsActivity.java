/*
 * Controls the media of the current Cast session from a full screen. onResume fetches the
 * session's RemoteMediaClient, closes the screen if there is none, and registers statusListener.
 * onPause removes that listener, so updates arrive only while the activity is in the foreground.
 * showStatus repaints the title, the subtitle and the play/pause caption from the client. It runs
 * on resume and on each status or metadata update. The buttons act on the client held in
 * remoteMediaClient.
 */
package de.obvovan.focus.cast;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import de.obvovan.focus.R;

/**
 * The full-screen controls of the video playing on the Cast device: its title, play/pause and
 * stop casting. It closes when there is no session (any more).
 */
public class ExpandedControlsActivity extends AppCompatActivity {

    /**
     * Only status and metadata updates repaint the screen; queue, preload, request and ad-break
     * events are ignored.
     */
    private final RemoteMediaClient.Listener statusListener = new RemoteMediaClient.Listener() {
        @Override
        public void onStatusUpdated() {
            showStatus();
        }

        @Override
        public void onMetadataUpdated() {
            showStatus();
        }

        @Override
        public void onQueueStatusUpdated() {
        }

        @Override
        public void onPreloadStatusUpdated() {
        }

        @Override
        public void onSendingRemoteMediaRequest() {
        }

        @Override
        public void onAdBreakStatusUpdated() {
        }
    };

    private TextView titleView;
    private TextView subtitleView;
    private Button playPauseButton;
    /**
     * Set in each onResume from the current session and kept after onPause, so the play/pause
     * button acts on the client found at the last resume.
     */
    private RemoteMediaClient remoteMediaClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expanded_controls);
        titleView = findViewById(R.id.expanded_controls_title);
        subtitleView = findViewById(R.id.expanded_controls_subtitle);
        playPauseButton = findViewById(R.id.expanded_controls_play_pause);
        playPauseButton.setOnClickListener(v -> {
            if (remoteMediaClient != null) {
                // Toggles from the client's current state: playing leads to pause, anything else
                // to play. With no client the tap does nothing.
                if (remoteMediaClient.isPlaying()) {
                    remoteMediaClient.pause();
                } else {
                    remoteMediaClient.play();
                }
            }
        });
        findViewById(R.id.expanded_controls_stop_casting).setOnClickListener(v -> {
            CastContext castContext = CastUtils.getCastContext(this);
            if (castContext != null) {
                // The true argument asks the Cast framework to also stop the media on the
                // receiver. The screen then closes even when no Cast context was found.
                castContext.getSessionManager().endCurrentSession(true);
            }
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CastContext castContext = CastUtils.getCastContext(this);
        CastSession castSession = castContext != null ? castContext.getSessionManager().getCurrentCastSession() : null;
        remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
        // No session or no client means nothing to control, so the screen closes before a listener
        // is added.
        if (remoteMediaClient == null) {
            finish();
            return;
        }
        remoteMediaClient.addListener(statusListener);
        showStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (remoteMediaClient != null) {
            remoteMediaClient.removeListener(statusListener);
        }
    }

    private void showStatus() {
        MediaInfo mediaInfo = remoteMediaClient != null ? remoteMediaClient.getMediaInfo() : null;
        MediaMetadata metadata = mediaInfo != null ? mediaInfo.getMetadata() : null;
        titleView.setText(metadata != null ? metadata.getString(MediaMetadata.KEY_TITLE) : null);
        subtitleView.setText(metadata != null ? metadata.getString(MediaMetadata.KEY_SUBTITLE) : null);
        // The caption names the action a tap would take: pause while playing, play otherwise,
        // including when the client is null.
        playPauseButton.setText(remoteMediaClient != null && remoteMediaClient.isPlaying()
                ? R.string.cast_controls_pause : R.string.cast_controls_play);
    }
}
