/*
 * Shows either the media list or a permission request, depending on the storage permission state
 * that the fragment reports. mDirtyFlags uses 0x1 for the fragment, 0x2 for the configuration and
 * 0x4 for a full invalidation. executeBindings reads the fragment only under mask 0x5 and the
 * configuration only under mask 0x6. Nothing is observed, so visibility changes only when
 * setFragment or invalidateAll is called again.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentUgcMediaPreviewStripBindingImpl extends FragmentUgcMediaPreviewStripBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // requestPermissionSwitch is found by its id and stored at index 4, the slot the
        // constructor casts to SwitchCompat.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.obvovan.focus.R.id.requestPermissionSwitch, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    private long mDirtyFlags = -1L;

    public FragmentUgcMediaPreviewStripBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the list at 1, the request area at 2, the note text at 3 and
        // the switch at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentUgcMediaPreviewStripBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (de.obvovan.focus.layout.recycler_view.HorizontalRecyclerView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.requestPermissionWidget.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks 0x5 and 0x6, so the first pass reads both variables
                // and sets every view.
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
        // Ids 17 and 7 select the fragment and the configuration; other ids return false.
        boolean variableSet = true;
        // fragment
        if (17 == variableId) {
            setFragment((de.obvovan.focus.regio.ugc.add_media.media_preview.UgcMediaPreviewStripFragment) variable);
        }
        // configuration
        else if (7 == variableId) {
            setConfiguration((de.obvovan.focus.regio.ugc.UgcConfiguration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable de.obvovan.focus.regio.ugc.add_media.media_preview.UgcMediaPreviewStripFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setConfiguration(@Nullable de.obvovan.focus.regio.ugc.UgcConfiguration Configuration) {
        this.mConfiguration = Configuration;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared under the lock so setters running during binding trigger
            // a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.obvovan.focus.regio.ugc.add_media.media_preview.UgcMediaPreviewStripFragment fragment = mFragment;
        de.obvovan.focus.regio.ugc.UgcConfiguration configuration = mConfiguration;
        boolean fragmentExternalStoragePermissionGranted = false;
        int fragmentExternalStoragePermissionGrantedFragmentExternalStoragePermissionGrantedGONEVISIBLE = 0;
        int fragmentExternalStoragePermissionGrantedFragmentExternalStoragePermissionGrantedVISIBLEGONE = 0;
        java.lang.String configurationReadExternalStoragePermissionNote = null;
        boolean fragmentExternalStoragePermissionDeniedPermanently = false;
        int fragmentExternalStoragePermissionDeniedPermanentlyFragmentExternalStoragePermissionDeniedPermanentlyGONEVISIBLE1 = 0;

        // Runs when the fragment changes or on full invalidation. With a null fragment both flags
        // stay false, so the screen is shown as not granted and not permanently denied.
        if ((dirtyFlags & 0x5L) != 0) {



                if (fragment != null) {
                    // read fragment.externalStoragePermissionGranted
                    fragmentExternalStoragePermissionGranted = fragment.isExternalStoragePermissionGranted();
                    // read fragment.externalStoragePermissionDeniedPermanently
                    fragmentExternalStoragePermissionDeniedPermanently = fragment.isExternalStoragePermissionDeniedPermanently();
                }
            if((dirtyFlags & 0x5L) != 0) {
                // 0x8 through 0x100 are ORed into the local copy only, recording which branch was
                // taken.
                if(fragmentExternalStoragePermissionGranted) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(fragmentExternalStoragePermissionDeniedPermanently) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read fragment.externalStoragePermissionGranted ? View.GONE : View.VISIBLE
                fragmentExternalStoragePermissionGrantedFragmentExternalStoragePermissionGrantedGONEVISIBLE = ((fragmentExternalStoragePermissionGranted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read fragment.externalStoragePermissionGranted ? View.VISIBLE : View.GONE
                fragmentExternalStoragePermissionGrantedFragmentExternalStoragePermissionGrantedVISIBLEGONE = ((fragmentExternalStoragePermissionGranted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read fragment.externalStoragePermissionDeniedPermanently ? View.GONE : View.VISIBLE
                fragmentExternalStoragePermissionDeniedPermanentlyFragmentExternalStoragePermissionDeniedPermanentlyGONEVISIBLE1 = ((fragmentExternalStoragePermissionDeniedPermanently) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {


                if (configuration != null) {
                    // read configuration.getReadExternalStoragePermissionNote()
                    configurationReadExternalStoragePermissionNote = configuration.getReadExternalStoragePermissionNote();
                }
        }
        // The note text is set only for a configuration change or full invalidation; a null
        // configuration clears it.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, configurationReadExternalStoragePermissionNote);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The whole strip is hidden when permission was denied permanently, whatever the
            // granted flag says.
            this.mboundView0.setVisibility(fragmentExternalStoragePermissionDeniedPermanentlyFragmentExternalStoragePermissionDeniedPermanentlyGONEVISIBLE1);
            this.recyclerView.setVisibility(fragmentExternalStoragePermissionGrantedFragmentExternalStoragePermissionGrantedVISIBLEGONE);
            this.requestPermissionWidget.setVisibility(fragmentExternalStoragePermissionGrantedFragmentExternalStoragePermissionGrantedGONEVISIBLE);
        }
    }
}
