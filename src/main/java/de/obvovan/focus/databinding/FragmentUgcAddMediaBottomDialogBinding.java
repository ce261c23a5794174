/*
 * Base binding for the add-media bottom dialog layout: it holds a UgcConfiguration and a
 * preview-strip fragment as bindable variables and exposes three choice text views and the gallery
 * preview container as final fields set once by the constructor. Subclasses implement the two
 * setters.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.add_media.UgcAddMediaBottomDialogFragmentMediaPreviewStrip;

public abstract class FragmentUgcAddMediaBottomDialogBinding extends androidx.databinding.ViewDataBinding {
    // variables
    @Bindable
    protected UgcConfiguration mConfiguration;
    /**
     * The fragment that receives the clicks of the three choice views; it may be null, in which
     * case FragmentUgcAddMediaBottomDialogBindingImpl ignores those clicks.
     */
    @Bindable
    protected UgcAddMediaBottomDialogFragmentMediaPreviewStrip mFragment;
    @NonNull
    public final android.widget.TextView addFromCamera;
    @NonNull
    public final android.widget.TextView addFromCameraVideo;
    @NonNull
    public final android.widget.TextView addFromGallery;
    @NonNull
    public final android.widget.FrameLayout galleryPreviewFragmentContainer;
    /**
     * Views are assigned positionally, so callers must pass them in exactly this parameter order.
     */
    protected FragmentUgcAddMediaBottomDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView addFromCamera
        , android.widget.TextView addFromCameraVideo
        , android.widget.TextView addFromGallery
        , android.widget.FrameLayout galleryPreviewFragmentContainer
        , androidx.constraintlayout.widget.Guideline guideline10
        , androidx.constraintlayout.widget.Guideline guideline8
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addFromCamera = addFromCamera;
        this.addFromCameraVideo = addFromCameraVideo;
        this.addFromGallery = addFromGallery;
        this.galleryPreviewFragmentContainer = galleryPreviewFragmentContainer;
    }
    /**
     * In FragmentUgcAddMediaBottomDialogBindingImpl these setters only store the value and
     * schedule a rebind, so the view labels change on the next binding pass, not during the call.
     */
    public abstract void setConfiguration(@Nullable UgcConfiguration Configuration);
    public abstract void setFragment(@Nullable UgcAddMediaBottomDialogFragmentMediaPreviewStrip Fragment);
}
