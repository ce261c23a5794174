/*
 * Fills a two-cell grid with the first two related teasers of an article and makes each cell open
 * its teaser. show walks the related teasers in list order, giving the first to the first cell and
 * the second to the second; any further teasers are ignored. A cell is filled only when its teaser
 * is a video teaser with an image; otherwise it stays as inflated. A click starts the teaser's
 * intent and, when player data has been set, also logs an end-screen click event.
 */
package de.obvovan.focus.video.article.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.teaser.model.TeaserEntity;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.firebase.VideoPlayerEndScreenClickFAEvent;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.video.article.player.VideoPlayerData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoGridView extends LinearLayout {
    private final VideoGridItemView gridItemView1;
    private final VideoGridItemView gridItemView2;
    /**
     * Set from outside; here only whether it is null matters, because that decides if a click is
     * tracked.
     */
    private VideoPlayerData videoPlayerData;

    public VideoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_grid, this, true);

        gridItemView1 = (VideoGridItemView) findViewById(R.id.videoGridItemView1);
        gridItemView2 = (VideoGridItemView) findViewById(R.id.videoGridItemView2);
    }

    public void setVideoPlayerData(VideoPlayerData videoPlayerData) {
        this.videoPlayerData = videoPlayerData;
    }

    public void show(ArticleData articleData) {
        // A missing related block is treated as an empty list, so neither cell is filled.
        List<TeaserEntity> relatedTeaser = articleData.getRelatedTeaserBlock() != null ? articleData.getRelatedTeaserBlock().getTeasers() : new ArrayList<TeaserEntity>();
        Iterator<TeaserEntity> relatedTeaserIterator = relatedTeaser.iterator();

        // Example: teasers [video A, article B, video C] put A in the first cell; B goes to the
        // second cell but is not a video, so that cell stays empty, and C is never reached.
        if (relatedTeaserIterator.hasNext()) {
            TeaserEntity teaserEntityItem1 = relatedTeaserIterator.next();
            showVideoTeaser(teaserEntityItem1, gridItemView1);
        }

        if (relatedTeaserIterator.hasNext()) {
            TeaserEntity teaserEntityItem2 = relatedTeaserIterator.next();
            showVideoTeaser(teaserEntityItem2, gridItemView2);
        }
    }

    private void showVideoTeaser(TeaserEntity teaserEntity, VideoGridItemView itemView) {
        if (teaserEntity instanceof VideoTeaserEntity) {
            String headline = teaserEntity.getHeadline();
            ImageEntity imageEntity = teaserEntity.getImage();
            // Without an image the cell gets neither a headline nor a click handler.
            if (imageEntity == null) {
                return;
            }

            itemView.setVideoHeadline(headline);
            itemView.showImage(imageEntity);

            setOnClickHandler(itemView, (VideoTeaserEntity)teaserEntity);
        }
    }

    private void setOnClickHandler(VideoGridItemView videoGridItemView, final VideoTeaserEntity videoTeaserEntity) {
        // The cell's tag from the layout, turned into a string, names its position in the click
        // event; a cell without a tag reports "null".
        final String position = String.valueOf(videoGridItemView.getTag());
        videoGridItemView.setOnClickListener(v -> {
            IntentUtils.startActivity(getContext(), videoTeaserEntity.getIntent(getContext()));

            // The field is read at click time, so player data set after show still enables
            // tracking.
            if (videoPlayerData != null) {
                AnalyticsTracker.logFaEvent(new VideoPlayerEndScreenClickFAEvent(position, videoTeaserEntity));
            }
        });
    }

}
