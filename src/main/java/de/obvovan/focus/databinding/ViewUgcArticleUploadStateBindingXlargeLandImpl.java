/*
 * Maps one upload-state object onto a teaser row. Its content text goes to the headline, and its
 * progress value and indeterminate flag go to the progress bar, which is made visible or GONE. The
 * container behind the bar is given a background color. Setters and invalidateAll only raise dirty
 * bits under the instance lock and request a rebind; executeBindings later swaps the bits for zero
 * and applies the derived values. The constructor fetches all five views once through mapBindings.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import de.obvovan.focus.R;

import de.obvovan.focus.regio.ugc.service.upload_state.UgcArticleUploadState;

public class ViewUgcArticleUploadStateBindingXlargeLandImpl extends ViewUgcArticleUploadStateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // action_container is reached by its ID rather than by a binding tag and ends up at index
        // 4 of the array.
        sViewsWithIds.put(R.id.action_container, 4);
    }

    public ViewUgcArticleUploadStateBindingXlargeLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The public constructor maps the root once and delegates with the resulting view array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewUgcArticleUploadStateBindingXlargeLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (TextView) bindings[2]
            , (ProgressBar) bindings[3]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        this.headline.setTag(null);
        this.progressBar.setTag(null);
        this.progressBarContainer.setTag(null);
        this.teaserContainer.setTag(null);
        setRootTag(root);
        // With no state set, the first pass reads progress 0, hides the bar and clears the
        // headline text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 flags a full refresh and overwrites the field's all-ones starting value.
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
        // Only variable ID 45, the upload state, is accepted; the cast throws ClassCastException
        // for an object of another type.
        if (45 == variableId) {
            setUploadState((UgcArticleUploadState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUploadState(@Nullable UgcArticleUploadState UploadState) {
        this.mUploadState = UploadState;
        synchronized(this) {
            // 0x1 records that the state changed; notifyPropertyChanged then reports the same ID
            // 45.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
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
            // The bits are taken and reset in one locked step, so a concurrent setUploadState
            // raises new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UgcArticleUploadState uploadState = mUploadState;
        int uploadStateProgress = 0;
        boolean uploadStateIndeterminate = false;
        String uploadStateContentText = null;
        boolean uploadStateProgressPositive = false;
        boolean showProgress = false;
        int progressBarVisibility = 0;
        int uploadStateUploadFailedColor = 0;
        int progressBarContainerColor = 0;

        // The reads run on a new state or a full refresh, and each defaults to 0, false or null
        // when the state is null.
        if ((dirtyFlags & 0x3L) != 0) {
            // read uploadState.progress
            uploadStateProgress = (uploadState != null) ? uploadState.getProgress() : 0;
            // read uploadState.indeterminate
            uploadStateIndeterminate = (uploadState != null) ? uploadState.isIndeterminate() : false;
            // read uploadState.contentText
            uploadStateContentText = (uploadState != null) ? uploadState.getContentText() : null;

            uploadStateProgressPositive = uploadStateProgress > 0;
            if(uploadStateProgressPositive) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // the progress bar is shown for a known progress or an indeterminate upload
            showProgress = uploadStateProgressPositive || uploadStateIndeterminate;
            // These branch bits live only in the local copy; the 0x100 bit set for a hidden bar
            // gates the failure lookup.
            if(showProgress) {
                    dirtyFlags |= 0x80L | 0x200L;
            }
            else {
                    dirtyFlags |= 0x40L | 0x100L;
            }
            progressBarVisibility = (showProgress) ? (View.VISIBLE) : (View.GONE);
        }
        // Skipping the failure read when the bar is shown avoids a color lookup whose result would
        // be discarded.
        if ((dirtyFlags & 0x100L) != 0) {
            // read uploadState.uploadFailed
            boolean uploadStateUploadFailed = (uploadState != null) ? uploadState.isUploadFailed() : false;
            if(uploadStateUploadFailed) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            // Example: a failed upload with progress 0 and no indeterminate mode gets the first
            // color resource, and any other hidden case gets the second.
            uploadStateUploadFailedColor = getColorFromResource(this.progressBarContainer, (uploadStateUploadFailed) ? (2131100492) : (2131100493));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: an indeterminate upload at progress 0 still shows the bar, and the
            // container is painted white.
            progressBarContainerColor = (showProgress) ? (getColorFromResource(this.progressBarContainer, android.R.color.white)) : (uploadStateUploadFailedColor);

            TextViewBindingAdapter.setText(this.headline, uploadStateContentText);
            this.progressBar.setIndeterminate(uploadStateIndeterminate);
            this.progressBar.setProgress(uploadStateProgress);
            this.progressBar.setVisibility(progressBarVisibility);
            // convertColorToDrawable wraps the color int in a ColorDrawable for the container
            // background.
            ViewBindingAdapter.setBackground(this.progressBarContainer, Converters.convertColorToDrawable(progressBarContainerColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
