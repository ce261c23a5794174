package de.obvovan.focus.article.model;

import android.os.Parcelable;

/**
 * The lead media of an article: an image, a video, a live video, a YouTube video or a gallery.
 */
public interface MediaObject extends ArticleContentItem, Parcelable {
}
