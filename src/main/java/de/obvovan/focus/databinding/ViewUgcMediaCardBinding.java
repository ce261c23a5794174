/*
 * Declares the media-card binding contract: four non-null views, namely the description text, the
 * teaser image, the overflow menu button and a video icon overlay, plus the MediaInfo they show.
 * Subclasses keep the info in mMediaInfo and derive the views' content from it when setMediaInfo
 * triggers a rebind.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.regio.ugc.add_media.UgcMediaCardOverflowMenuButton;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.teaser.TeaserImageView;

/** For displaying a single media card (i.e. image or video). */
public abstract class ViewUgcMediaCardBinding extends ViewDataBinding {

    @NonNull
    public final TextView description;
    @NonNull
    public final TeaserImageView image;
    @NonNull
    public final UgcMediaCardOverflowMenuButton moreButton;
    @NonNull
    public final ImageView videoIconOverlay;

    /**
     * Stays null until setMediaInfo is called.
     */
    protected MediaInfo mMediaInfo;

    protected ViewUgcMediaCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView description, TeaserImageView image, UgcMediaCardOverflowMenuButton moreButton,
        ImageView videoIconOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.image = image;
        this.moreButton = moreButton;
        this.videoIconOverlay = videoIconOverlay;
    }
    public abstract void setMediaInfo(@Nullable MediaInfo MediaInfo);
}
