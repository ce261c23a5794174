/*
 * Binds a MediaInfo to a media card. The name becomes the description text, a start drawable on
 * the description marks image versus other media, and the video overlay appears only for video
 * info. setMediaInfo sets dirty bit 0x1 and requests a rebind, and executeBindings snapshots the
 * bits under the lock and writes the three view properties. The image and overflow button are
 * looked up by ID and only exposed, never written here.
 */
package de.obvovan.focus.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.obvovan.focus.R;

import de.obvovan.focus.regio.ugc.add_media.UgcMediaCardOverflowMenuButton;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.teaser.TeaserImageView;

/** For displaying a single media card (i.e. image or video). */
public class ViewUgcMediaCardBindingImpl extends ViewUgcMediaCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // image and more_button carry IDs but no bound expressions, so they sit at indices 3 and 4
        // and, unlike the other views, keep their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(de.obvovan.focus.R.id.more_button, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ViewUgcMediaCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views: root at 0, overlay at 1, description at 2, and the two ID-mapped views at 3
        // and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewUgcMediaCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TeaserImageView) bindings[3]
            , (UgcMediaCardOverflowMenuButton) bindings[4]
            , (ImageView) bindings[1]
            );
        this.description.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.videoIconOverlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation and also replaces the all-ones initial value of
                // the field.
                mDirtyFlags = 0x2L;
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
        // 27 is the mediaInfo variable ID; other IDs return false, and a non-MediaInfo value
        // throws ClassCastException from the cast.
        if (27 == variableId) {
            setMediaInfo((MediaInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMediaInfo(@Nullable MediaInfo MediaInfo) {
        this.mMediaInfo = MediaInfo;
        synchronized(this) {
            // Bit 0x1 marks new media info; the field is assigned before the lock is taken.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags in one locked step lets a concurrent setMediaInfo
            // schedule a further pass instead of being dropped.
            mDirtyFlags = 0;
        }
        MediaInfo mediaInfo = mMediaInfo;
        boolean mediaInfoIsVideo = false;
        int mediaInfoIsVideoViewVISIBLEViewGONE = 0;
        boolean mediaInfoIsImageInfo = false;
        Drawable mediaInfoIsImageInfoDrawable = null;
        String mediaInfoName = null;

        // Example: a null mediaInfo gives isVideo false, a GONE overlay and a null name, and since
        // isImageInfo is then false, the second drawable resource.
        if ((dirtyFlags & 0x3L) != 0) {
            // read mediaInfo.isVideoInfo
            mediaInfoIsVideo = (mediaInfo != null) ? mediaInfo.isVideoInfo() : false;
            // read mediaInfo.isVideoInfo ? View.VISIBLE : View.GONE
            mediaInfoIsVideoViewVISIBLEViewGONE = (mediaInfoIsVideo) ? (View.VISIBLE) : (View.GONE);
            // read mediaInfo.isImageInfo
            mediaInfoIsImageInfo = (mediaInfo != null) ? mediaInfo.isImageInfo() : false;
            // read mediaInfo.name
            mediaInfoName = (mediaInfo != null) ? mediaInfo.name : null;
            if(mediaInfoIsVideo) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(mediaInfoIsImageInfo) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read mediaInfo.isImageInfo ? image drawable : video drawable
                mediaInfoIsImageInfoDrawable = AppCompatResources.getDrawable(description.getContext(), (mediaInfoIsImageInfo) ? (2131231428) : (2131231263));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: video info named clip shows clip with the second drawable and a VISIBLE
            // overlay; image info shows the first drawable and hides the overlay unless
            // isVideoInfo is also true.
            TextViewBindingAdapter.setDrawableStart(this.description, mediaInfoIsImageInfoDrawable);
            TextViewBindingAdapter.setText(this.description, mediaInfoName);
            this.videoIconOverlay.setVisibility(mediaInfoIsVideoViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
