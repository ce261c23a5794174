package de.obvovan.focus.image;

import android.widget.ImageView;

import de.obvovan.focus.util.remote_config.BaseTeaserRemoteConfig;

/**
 * Entity for remote images
 */
public class RemoteImageEntity extends ImageEntity {

    /**
     * The image of a teaser that remote config describes: its url is the config's image url.
     */
    public RemoteImageEntity(BaseTeaserRemoteConfig teaserRemoteConfig) {
        setUrl(teaserRemoteConfig.getImageUrl());
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        // Scales the whole image inside the view without cropping.
        return ImageView.ScaleType.FIT_CENTER;
    }

}
