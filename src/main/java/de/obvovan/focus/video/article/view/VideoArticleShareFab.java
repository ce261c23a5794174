package de.obvovan.focus.video.article.view;

import android.content.Context;
import android.util.AttributeSet;

import de.obvovan.focus.article.ArticleShareFab;

/**
 * The share button of the video article; the layout manager hides it in full screen.
 */
public class VideoArticleShareFab extends ArticleShareFab {

    public VideoArticleShareFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoArticleShareFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
