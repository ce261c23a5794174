/*
 * Shows a live video's image through the parent image box. It first gives the image the live
 * video's intent, so a tap opens the stream. It prefixes the content description with "Live-Video:
 * ".
 */
package de.obvovan.focus.article.image_box;

import android.content.Context;
import android.util.AttributeSet;

import de.obvovan.focus.teaser.model.LiveVideoTeaserEntity;

/**
 * Live video variant: the stream's image, a tap opens the live video.
 */
public class ArticleVideoLiveImageBoxView extends ArticleVideoImageBoxView {

    public ArticleVideoLiveImageBoxView(Context context) {
        this(context, null);
    }

    public ArticleVideoLiveImageBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void handle(LiveVideoTeaserEntity liveVideo) {
        // Without an image, no intent is attached and the parent gets the entity unchanged.
        if (liveVideo.getImage() != null) {
            liveVideo.getImage().setVideoIntent(liveVideo.getIntent(getContext()));
        }
        super.handle(liveVideo);
    }

    @Override
    protected String buildContentDescription(String subtext) {
        // For example, the subtext "Tagesschau" gives "Live-Video: Tagesschau".
        return "Live-Video: " + subtext;
    }
}
