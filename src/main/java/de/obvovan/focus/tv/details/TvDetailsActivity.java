/*
 * Shows one video of a playlist and prepares its playback. onCreate checks the intent's playlist
 * and video id, fills the texts from the teaser and starts loading the video article. The load
 * result decides between a visible play button and an error message. Play does nothing until a
 * playable URL is found; then it opens the player with a TvDetails built from that URL, the
 * article and the playlist.
 */
package de.obvovan.focus.tv.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.IntentCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.teaser.model.TeaserEntity;
import de.obvovan.focus.tv.BaseTvActivity;
import de.obvovan.focus.tv.player.TvPlaybackActivityOld;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.video.article.loader.InspectionResult;
import de.obvovan.focus.video.article.loader.VideoArticleUrlInspector;

/**
 * The details of one video of a playlist (a card row): headline and text of its video article and
 * the play button, which opens the TV player. With the playlist's auto play on, playback starts as
 * soon as the article is loaded.
 */
public class TvDetailsActivity extends BaseTvActivity {

    public static final String EXTRA_VIDEO_ID = "de.obvovan.focus.tv.details.EXTRA_VIDEO_ID";
    public static final String EXTRA_VIDEO_PLAYLIST = "de.obvovan.focus.tv.details.EXTRA_VIDEO_PLAYLIST";

    private TvPlaylist tvPlaylist;
    private TvDetails tvDetails;
    private Button playButton;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_details);
        playButton = findViewById(R.id.tv_details_play_button);
        messageView = findViewById(R.id.tv_details_message);
        playButton.setOnClickListener(v -> startPlayback());

        tvPlaylist = IntentCompat.getParcelableExtra(getIntent(), EXTRA_VIDEO_PLAYLIST, TvPlaylist.class);
        // The id is read as a plain object and turned into text, so it matches whether the sender
        // put it as a string or as another type.
        Object videoId = getIntent().getExtras() != null ? getIntent().getExtras().get(EXTRA_VIDEO_ID) : null;
        // moveTo also makes this video the playlist's current entry. Without a playlist, an id or
        // a match there is nothing to show, and the screen closes.
        if (tvPlaylist == null || videoId == null || !tvPlaylist.moveTo(String.valueOf(videoId))) {
            finish();
            return;
        }
        TeaserEntity teaser = tvPlaylist.getCurrentElement();
        ((TextView) findViewById(R.id.tv_details_overhead)).setText(teaser.getOverhead());
        ((TextView) findViewById(R.id.tv_details_headline)).setText(teaser.getHeadline());
        ((TextView) findViewById(R.id.tv_details_text)).setText(teaser.getText());
        new ArticleData.Request(teaser.getUrl(), this::onArticleLoaded, error -> {
            // A failed load still reaches onArticleLoaded, with null, so the inspector's result
            // decides what the user sees.
            Utils.logVolleyError(this, error);
            onArticleLoaded(null);
        }).start();
    }

    private void onArticleLoaded(ArticleData articleData) {
        // The article may arrive after the user has left this screen; then nothing is shown or
        // started.
        if (isFinishing()) {
            return;
        }
        InspectionResult result = new VideoArticleUrlInspector(this).inspect(articleData);
        if (result.getPlayableUrlResult() == InspectionResult.PlayableUrlResult.URL_PLAYABLE) {
            // Set only here, so startPlayback stays a no-op until a playable URL exists.
            tvDetails = new TvDetails(result.getValidUrl(), articleData, tvPlaylist);
            playButton.setVisibility(View.VISIBLE);
            playButton.requestFocus();
            // Auto play skips the button press and opens the player as soon as the article is in.
            if (tvPlaylist.isAutoPlay()) {
                startPlayback();
            }
        } else {
            // A missing connection gets its own message; any other result gets the general
            // playback error.
            messageView.setText(result.getPlayableUrlResult() == InspectionResult.PlayableUrlResult.NO_CONNECTION
                    ? R.string.video_error_no_connection : R.string.video_play_error_msg);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    private void startPlayback() {
        if (tvDetails != null) {
            startActivity(new Intent(this, TvPlaybackActivityOld.class)
                    .putExtra(TvPlaybackActivityOld.EXTRA_VIDEO_DETAILS, tvDetails));
        }
    }
}
