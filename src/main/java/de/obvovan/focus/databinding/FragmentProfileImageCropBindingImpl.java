/*
 * Binds the crop layout, which has no variables and observes nothing. Its only work is a one-time
 * setup of the CropImageView. The constructor stores the views, clears their tags and calls
 * invalidateAll, which sets bit 0x1. The first executeBindings consumes that bit to apply a fixed
 * aspect ratio, auto zoom, the built-in progress bar, an oval crop shape and fit-center scaling.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.R;

public class FragmentProfileImageCropBindingImpl extends FragmentProfileImageCropBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The progress bar container is located by its id into slot 2. Slots 0 and 1 hold the
        // tagged root container and crop view.
        sViewsWithIds.put(R.id.progress_bar_container, 2);
    }

    public FragmentProfileImageCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentProfileImageCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved. The superclass receives the progress bar container,
        // crop view and container from slots 2, 1 and 0. Only the two tagged views have their tags
        // cleared afterwards.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.theartofdev.edmodo.cropper.CropImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.regioProfileCropImage.setTag(null);
        this.regioProfileImageContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit executeBindings tests, so each invalidateAll reapplies the
                // crop view settings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }




    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change event ever marks this binding dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.regioProfileCropImage.setFixedAspectRatio(true);
            this.regioProfileCropImage.setAutoZoomEnabled(true);
            this.regioProfileCropImage.setShowProgressBar(true);
            this.regioProfileCropImage.setCropShape(com.theartofdev.edmodo.cropper.CropImageView.CropShape.OVAL);
            this.regioProfileCropImage.setScaleType(com.theartofdev.edmodo.cropper.CropImageView.ScaleType.FIT_CENTER);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
