/*
 * Drives a teaser row's upload display from one upload-state object. The content text fills the
 * headline, progress and indeterminate mode feed the progress bar, the bar is shown or removed,
 * and the bar's container gets a background color. setUploadState and invalidateAll record dirty
 * bits under the instance lock and request a rebind. executeBindings then takes and clears those
 * bits and writes the derived values into the views. All view references come from a single
 * mapBindings pass over the root in the constructor.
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

public class ViewUgcArticleUploadStateBindingImpl extends ViewUgcArticleUploadStateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // action_container has an ID but no bound expression, so mapBindings finds it by ID and
        // stores it at index 4.
        sViewsWithIds.put(R.id.action_container, 4);
    }

    public ViewUgcArticleUploadStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped; the array is handed to the private constructor, which passes them
        // on to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewUgcArticleUploadStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Queues the first bind, so even if no state is ever set the bar ends up GONE and the
        // headline text is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything is stale; assigning it replaces the all-ones value the
                // field starts with.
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
        // 45 is the uploadState variable ID; other IDs return false, and a value of another type
        // fails the cast with ClassCastException.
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
            // Bit 0x1 marks a new state; the field itself is written before the lock is taken.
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
            // Copying and zeroing under the lock means a change arriving during this pass sets
            // fresh bits and causes another pass rather than being lost.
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

        // Either bit 0x1 or 0x2 passes the 0x3 mask; a null state reads as progress 0, not
        // indeterminate and no text.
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
            if(showProgress) {
                    // Of these local branch bits only 0x100 is tested below, and it is set exactly
                    // when the bar is hidden.
                    dirtyFlags |= 0x80L | 0x200L;
            }
            else {
                    dirtyFlags |= 0x40L | 0x100L;
            }
            progressBarVisibility = (showProgress) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // read uploadState.uploadFailed
            boolean uploadStateUploadFailed = (uploadState != null) ? uploadState.isUploadFailed() : false;
            if(uploadStateUploadFailed) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            // Example: progress 0, not indeterminate and uploadFailed true picks the first color
            // resource; a null state counts as not failed and picks the second.
            uploadStateUploadFailedColor = getColorFromResource(this.progressBarContainer, (uploadStateUploadFailed) ? (2131100492) : (2131100493));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: progress 40 gives showProgress true and a white container, and the failure
            // color stays at its unused 0.
            progressBarContainerColor = (showProgress) ? (getColorFromResource(this.progressBarContainer, android.R.color.white)) : (uploadStateUploadFailedColor);

            TextViewBindingAdapter.setText(this.headline, uploadStateContentText);
            this.progressBar.setIndeterminate(uploadStateIndeterminate);
            this.progressBar.setProgress(uploadStateProgress);
            this.progressBar.setVisibility(progressBarVisibility);
            ViewBindingAdapter.setBackground(this.progressBarContainer, Converters.convertColorToDrawable(progressBarContainerColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
