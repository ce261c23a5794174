package de.obvovan.focus.article;

import android.content.Context;
import android.util.AttributeSet;

import de.obvovan.focus.R;
import de.obvovan.focus.image.ImageElement;

/**
 * Video variant: 16:9 teaser image, subtext without credit, announced as video.
 */
public class ArticleVideoImageBoxView extends ArticleImageBoxView {

    public ArticleVideoImageBoxView(Context context) {
        this(context, null);
    }

    public ArticleVideoImageBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String buildContentDescription(String subtext) {
        return "Video: " + subtext;
    }

    @Override
    protected String buildImageUrl(ImageElement image) {
        return image != null ? image.getUrl(getContext(), ImageElement.ImageUsage.TEASER, ImageElement.ImageFormat._16x9, R.dimen.max_headline_image_width) : null;
    }

    @Override
    protected String buildSubtext(ImageElement image) {
        return image.getSubtext();
    }

    /**
     * Always 16:9, whatever the image's own dimensions are.
     */
    @Override
    protected float getImageRatio() {
        return 16f / 9f;
    }
}
