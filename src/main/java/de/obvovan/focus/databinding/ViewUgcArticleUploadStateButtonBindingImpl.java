/*
 * Binds an upload-state action to one button. The action's title becomes the button text and its
 * icon the start drawable, and the button is shown only when the action carries a persistent
 * pending intent. A click handler is attached once; on click it resolves the action's pending
 * intent against the root view's context and starts it through IntentUtils. setAction marks dirty
 * bit 0x1 and requests a rebind, and executeBindings snapshots and clears the bits before applying
 * the values.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.obvovan.focus.generated.callback.OnClickListener;
import de.obvovan.focus.regio.ugc.service.upload_state.UgcArticleUploadStateAction;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.PersistentPendingIntent;

public class ViewUgcArticleUploadStateButtonBindingImpl extends ViewUgcArticleUploadStateButtonBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by ID; the single bound view is the root button at index 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // listeners
    private final View.OnClickListener mCallback35;

    public ViewUgcArticleUploadStateButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewUgcArticleUploadStateButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[0]
            );
        this.actionButton.setTag(null);
        setRootTag(root);
        // mCallback35 wraps this binding, as its OnClickListener.Listener, with source ID 1; it is
        // built before invalidateAll so the first bind has a listener to attach.
        mCallback35 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is full invalidation, and it is the only bit that attaches the click
                // listener.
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
        // 2 is the action variable ID; other IDs return false and leave the binding unchanged.
        if (2 == variableId) {
            setAction((UgcArticleUploadStateAction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAction(@Nullable UgcArticleUploadStateAction Action) {
        this.mAction = Action;
        synchronized(this) {
            // Bit 0x1 marks a new action, so the next pass rereads title, intent and icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            mDirtyFlags = 0;
        }
        UgcArticleUploadStateAction action = mAction;
        String actionTitle = null;
        boolean actionPendingIntentNotNull = false;
        int actionVisibility = 0;
        PersistentPendingIntent actionPendingIntent = null;
        int actionIcon = 0;

        // A null action gives a null title, no intent and icon 0, so the button is GONE with no
        // drawable.
        if ((dirtyFlags & 0x3L) != 0) {
            // read action.title
            actionTitle = (action != null) ? action.getTitle() : null;
            // read action.pendingIntent
            actionPendingIntent = (action != null) ? action.getPersistentPendingIntent() : null;
            // read action.icon
            actionIcon = (action != null) ? action.getIcon() : 0;


            // read action.pendingIntent != null
            actionPendingIntentNotNull = (actionPendingIntent) != (null);
            // Example: an action with a title and icon but no persistent pending intent leaves the
            // button GONE, though its text and icon are still set.
            if(actionPendingIntentNotNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }

                // read action.pendingIntent != null ? View.VISIBLE : View.GONE
                actionVisibility = (actionPendingIntentNotNull) ? (View.VISIBLE) : (View.GONE);
        }
        // The listener never changes, so it is set only on full invalidation, not each time the
        // action changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(mCallback35);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, actionTitle);
            // Icon 0 means no start drawable; any other value is loaded as a drawable resource
            // through the button's resources.
            TextViewBindingAdapter.setDrawableStart(this.actionButton, (actionIcon != 0) ? this.actionButton.getResources().getDrawable(actionIcon) : null);
            this.actionButton.setVisibility(actionVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        UgcArticleUploadStateAction action = mAction;

        // A click while no action is set does nothing.
        if (action != null) {

            // The click resolves getPendingIntent with the root's context, a different getter from
            // the getPersistentPendingIntent that decided visibility.
            IntentUtils.startPendingIntent(action.getPendingIntent(getRoot().getContext()));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
