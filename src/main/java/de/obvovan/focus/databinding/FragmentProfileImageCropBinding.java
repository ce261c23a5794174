/*
 * Holds the three views of the profile image crop layout as final public fields. The concrete
 * subclass locates the views and passes them in, and the binding component, root and observable
 * slot count go on to ViewDataBinding.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

public abstract class FragmentProfileImageCropBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout progressBarContainer;
    @NonNull
    public final CropImageView regioProfileCropImage;
    @NonNull
    public final FrameLayout regioProfileImageContainer;
    protected FragmentProfileImageCropBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout progressBarContainer
        , CropImageView regioProfileCropImage
        , FrameLayout regioProfileImageContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.progressBarContainer = progressBarContainer;
        this.regioProfileCropImage = regioProfileCropImage;
        this.regioProfileImageContainer = regioProfileImageContainer;
    }

}
