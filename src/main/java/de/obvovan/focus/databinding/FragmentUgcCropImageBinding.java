/*
 * Base binding for the crop-image layout, exposing its progress bar container, CropImageView and
 * image container as final fields set once by the constructor.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FragmentUgcCropImageBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout progressBarContainer;
    @NonNull
    public final com.theartofdev.edmodo.cropper.CropImageView regioUgcCropImage;
    @NonNull
    public final android.widget.FrameLayout regioUgcImageContainer;
    /**
     * FragmentUgcCropImageBindingImpl passes array slots 2, 1 and 0 to these three parameters in
     * that order.
     */
    protected FragmentUgcCropImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout progressBarContainer
        , com.theartofdev.edmodo.cropper.CropImageView regioUgcCropImage
        , android.widget.FrameLayout regioUgcImageContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBarContainer = progressBarContainer;
        this.regioUgcCropImage = regioUgcCropImage;
        this.regioUgcImageContainer = regioUgcImageContainer;
    }
}
