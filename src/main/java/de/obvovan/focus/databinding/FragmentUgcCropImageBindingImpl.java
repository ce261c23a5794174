/*
 * Holds the crop-image layout, which has no bindable variables, and gives its CropImageView a
 * fixed setup. invalidateAll sets the single dirty bit 0x1, and executeBindings applies the crop
 * settings when that bit is set and then clears it.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvovan.focus.R;

public class FragmentUgcCropImageBindingImpl extends FragmentUgcCropImageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the progress bar container is found by id, in slot 2; slots 0 and 1, the image
        // container and the crop view, come from layout tags that the constructor clears.
        sViewsWithIds.put(R.id.progress_bar_container, 2);
    }
    /**
     * All bits set initially, so a pass is pending until executeBindings first runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUgcCropImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the length of the view array, slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentUgcCropImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.theartofdev.edmodo.cropper.CropImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.regioUgcCropImage.setTag(null);
        this.regioUgcImageContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and it gates the whole crop setup.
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

    // this layout has no variables
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Always false, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        // Applies a free aspect ratio, auto zoom, a shown progress bar, a rectangular crop shape
        // and fit-center scaling on each pass after invalidateAll; settings changed on
        // regioUgcCropImage elsewhere stay until the next such pass overwrites them.
        if ((dirtyFlags & 0x1L) != 0) {

            this.regioUgcCropImage.setFixedAspectRatio(false);
            this.regioUgcCropImage.setAutoZoomEnabled(true);
            this.regioUgcCropImage.setShowProgressBar(true);
            this.regioUgcCropImage.setCropShape(com.theartofdev.edmodo.cropper.CropImageView.CropShape.RECTANGLE);
            this.regioUgcCropImage.setScaleType(com.theartofdev.edmodo.cropper.CropImageView.ScaleType.FIT_CENTER);
        }
    }
}
