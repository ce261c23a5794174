/*
 * Binds the add-media bottom dialog layout to a UgcConfiguration, which supplies the labels of
 * three choice text views, and to a preview-strip fragment, which receives their clicks.
 * setFragment records bit 0x1 in mDirtyFlags, setConfiguration records 0x2 and invalidateAll
 * records 0x4, and each then requests a rebind. executeBindings attaches the three click listeners
 * only on a 0x4 pass and sets the labels on any pass that touches 0x2 or 0x4. Each listener
 * carries its own source id, and _internalCallbackOnClick switches on that id to call the matching
 * fragment method.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvovan.focus.R;

public class FragmentUgcAddMediaBottomDialogBindingImpl extends FragmentUgcAddMediaBottomDialogBinding implements de.obvovan.focus.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 6 are found by id; slots 0 to 3, the ConstraintLayout and the three choice
        // views, come from layout tags that the constructor clears.
        sViewsWithIds.put(R.id.gallery_preview_fragment_container, 4);
        sViewsWithIds.put(R.id.guideline10, 5);
        sViewsWithIds.put(R.id.guideline8, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback41;
    /**
     * Field names do not follow source ids: mCallback40 carries id 1 (addFromCamera), mCallback41
     * id 2 (addFromCameraVideo) and mCallback42 id 3 (addFromGallery).
     */
    private final android.view.View.OnClickListener mCallback42;
    private final android.view.View.OnClickListener mCallback40;
    /**
     * All bits set initially, so hasPendingBindings is true until the first binding pass clears
     * the flags.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUgcAddMediaBottomDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the view array, slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentUgcAddMediaBottomDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 become the camera, camera-video and gallery views, slot 4 the preview
        // container and slots 5 and 6 the two guidelines; slot 0 has no base field and is kept as
        // mboundView0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            );
        this.addFromCamera.setTag(null);
        this.addFromCameraVideo.setTag(null);
        this.addFromGallery.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback41 = new de.obvovan.focus.generated.callback.OnClickListener(this, 2);
        mCallback42 = new de.obvovan.focus.generated.callback.OnClickListener(this, 3);
        mCallback40 = new de.obvovan.focus.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind needs only 0x4, since the listener block tests 0x4 and the label
                // block tests the mask 0x6.
                mDirtyFlags = 0x4L;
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
        // 17 and 7 are the ids setFragment and setConfiguration report through
        // notifyPropertyChanged; other ids return false and change nothing.
        if (17 == variableId) {
            setFragment((de.obvovan.focus.regio.ugc.add_media.UgcAddMediaBottomDialogFragmentMediaPreviewStrip) variable);
        }
        else if (7 == variableId) {
            setConfiguration((de.obvovan.focus.regio.ugc.UgcConfiguration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable de.obvovan.focus.regio.ugc.add_media.UgcAddMediaBottomDialogFragmentMediaPreviewStrip Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x1 matches neither block of executeBindings, so swapping the fragment updates no
            // view; the callbacks read mFragment at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setConfiguration(@Nullable de.obvovan.focus.regio.ugc.UgcConfiguration Configuration) {
        this.mConfiguration = Configuration;
        synchronized(this) {
            // Marks only the labels as stale: the 0x6 block reruns and the 0x4 listener block is
            // skipped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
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
            // Reading and zeroing the flags under the lock makes setters that run during this pass
            // set fresh bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.obvovan.focus.regio.ugc.UgcConfiguration configuration = mConfiguration;
        java.lang.String configurationAddContentChoiceGallery = null;
        java.lang.String configurationAddPictureChoiceCamera = null;
        java.lang.String configurationAddVideoChoiceCamera = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null configuration all three labels stay null and are still passed to
                // setText below.
                if (configuration != null) {
                    // read configuration.addContentChoiceGallery
                    configurationAddContentChoiceGallery = configuration.getAddContentChoiceGallery();
                    // read configuration.addPictureChoiceCamera
                    configurationAddPictureChoiceCamera = configuration.getAddPictureChoiceCamera();
                    // read configuration.addVideoChoiceCamera
                    configurationAddVideoChoiceCamera = configuration.getAddVideoChoiceCamera();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Example: after invalidateAll the flags are 0x4, so listeners are attached here, and
            // 0x4 & 0x6 is nonzero, so the labels are set too.
            this.addFromCamera.setOnClickListener(mCallback40);
            this.addFromCameraVideo.setOnClickListener(mCallback41);
            this.addFromGallery.setOnClickListener(mCallback42);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Label sources: picture-camera text on addFromCamera, video-camera text on
            // addFromCameraVideo, gallery text on addFromGallery.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addFromCamera, configurationAddPictureChoiceCamera);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addFromCameraVideo, configurationAddVideoChoiceCamera);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addFromGallery, configurationAddContentChoiceGallery);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        de.obvovan.focus.regio.ugc.add_media.UgcAddMediaBottomDialogFragmentMediaPreviewStrip fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        // Each case repeats the null check on the local copy of mFragment, so a click while no
        // fragment is set is dropped, and an id outside 1 to 3 falls through the switch with no
        // effect.
        switch(sourceId) {
            case 2: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // Source id 2 comes from mCallback41 on addFromCameraVideo.
                    fragment.onClickAddVideoFromCamera();
                }
                break;
            }
            case 3: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // Source id 3 comes from mCallback42 on addFromGallery.
                    fragment.onClickAddFromGallery();
                }
                break;
            }
            case 1: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // Source id 1 comes from mCallback40 on addFromCamera.
                    fragment.onClickAddFromCamera();
                }
                break;
            }
        }
    }
}
