package de.obvovan.focus.image;

import android.widget.ImageView;

/**
 * Entity for remote images
 */
public class RemoteImageEntity extends ImageEntity {

    @Override
    public ImageView.ScaleType getScaleType() {
        // Scales the whole image inside the view without cropping.
        return ImageView.ScaleType.FIT_CENTER;
    }

}
