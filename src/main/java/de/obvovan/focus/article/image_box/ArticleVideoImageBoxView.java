/*
 * An image box for video teasers that shows the teaser's image in the 16x9 format at a fixed 16:9
 * ratio. It labels the image as a video for accessibility and shows the caption without the
 * credit. Loading, the video icon and tap handling come from ArticleImageBoxView.
 */
package de.obvovan.focus.article.image_box;

import android.content.Context;
import android.util.AttributeSet;

import de.obvovan.focus.R;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.util.StringUtils;

public class ArticleVideoImageBoxView extends ArticleImageBoxView {

    public ArticleVideoImageBoxView(Context context) {
        this(context, null);
    }

    public ArticleVideoImageBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the video's image; a tap opens the video, whose intent the image carries.
     */
    public void handle(VideoTeaserEntity video) {
        // A null image hides the view through the base handle.
        handle(video.getImage());
    }

    @Override
    protected String buildContentDescription(String subtext) {
        return StringUtils.isNullOrEmpty(subtext) ? "Video" : "Video: " + subtext;
    }

    @Override
    protected String buildImageUrl(ImageEntity image) {
        return image != null ? image.getUrl(ImageEntity.ImageFormat._16x9, R.dimen.max_headline_image_width) : null;
    }

    @Override
    protected String buildSubtext(ImageEntity image) {
        return image.getSubtext();
    }

    @Override
    protected float getImageRatio() {
        // Fixed regardless of the image's own dimensions, which the base loadImage still reads but
        // no longer uses for the view.
        return 16f / 9f;
    }
}
