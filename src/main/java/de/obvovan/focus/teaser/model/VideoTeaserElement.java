/*
 * Extends the teaser contract with what a video needs: media type, stream URLs at three qualities
 * plus an MP4 URL, credit, duration and whether the CMS enables a pre-roll. It is also an article
 * content item.
 */
package de.obvovan.focus.teaser.model;

import de.obvovan.focus.article.model.ArticleContentItem;
import de.obvovan.focus.video.MediaTypes;

public interface VideoTeaserElement extends ArticleContentItem, TeaserElement {
    MediaTypes getMediaType();

    String getVideoHdUrl();
    String getVideoSdUrl();
    String getVideoLdUrl();
    String getCredit();
    long getDuration();
    String getMp4Url();

    boolean isPreRollEnabledByCms();
}
