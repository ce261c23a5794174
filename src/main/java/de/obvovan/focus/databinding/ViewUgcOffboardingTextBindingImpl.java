/*
 * Keeps the closing screen's headline and text in step with three bound variables. The
 * configuration supplies both strings, the fragment supplies the click listener for links in the
 * text, and the user view model decides which text is shown. Each setter marks its own dirty bit
 * and requests a rebind. The user view model is also registered as observable field 0, so its own
 * changes reach onFieldChange and mark the same bit. executeBindings reads all three variables
 * once and redraws both text views whenever any bit is set.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.util.ClickableUrlSpanBuilder;

/**
 * Headline and text of the closing screen. A signed-in user whose email is not verified gets the
 * text with the link that resends the verification email (the handler's url listener).
 */
public class ViewUgcOffboardingTextBindingImpl extends ViewUgcOffboardingTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ViewUgcOffboardingTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has three slots, all filled from binding tags: the container at 0 and
        // the two text views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewUgcOffboardingTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 matches the single registration slot that setUserViewModel uses.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            );
        this.container.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind sets only bit 0x8. The mask 0xf in executeBindings includes that
                // bit, so both views are redrawn.
                mDirtyFlags = 0x8L;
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
        // Each id here is the same one the matching setter passes to notifyPropertyChanged, so the
        // two must stay in step. An unknown id returns false.
        if (7 == variableId) {
            setConfiguration((de.obvovan.focus.regio.ugc.UgcConfiguration) variable);
        }
        else if (20 == variableId) {
            setHandler((de.obvovan.focus.regio.ugc.UgcOffboardingFragment) variable);
        }
        else if (46 == variableId) {
            setUserViewModel((de.obvovan.focus.regio.ugc.UgcOffboardingUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfiguration(@Nullable de.obvovan.focus.regio.ugc.UgcConfiguration Configuration) {
        this.mConfiguration = Configuration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable de.obvovan.focus.regio.ugc.UgcOffboardingFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setUserViewModel(@Nullable de.obvovan.focus.regio.ugc.UgcOffboardingUserViewModel UserViewModel) {
        // This moves the observer from the previous view model to the new one, or drops it on
        // null. After that, changes in the old model no longer mark this binding dirty.
        updateRegistration(0, UserViewModel);
        this.mUserViewModel = UserViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the user view model (its loading state included) rebinds the text.
        if (localFieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            // Returning true tells ViewDataBinding that a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared in one locked step, so a change that arrives during the
        // writes below sets its bit again and gets a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.obvovan.focus.regio.ugc.UgcConfiguration configuration = mConfiguration;
        de.obvovan.focus.regio.ugc.UgcOffboardingFragment handler = mHandler;
        de.obvovan.focus.regio.ugc.UgcOffboardingUserViewModel userViewModel = mUserViewModel;
        java.lang.String configurationOffboardingHeadline = null;
        java.lang.String text = null;

        // 0xf covers all four bits, so any setter, any view model change or a full rebind redraws
        // both views. The code below does not tell these cases apart.
        if ((dirtyFlags & 0xfL) != 0) {
            // Only a loaded model that reports unverified picks the special text. A null model, or
            // one with no data yet, falls back to the plain text. Example: isDataAvailable true
            // and isVerified false give the not-verified text.
            boolean emailNotVerified = userViewModel != null && userViewModel.isDataAvailable() && !userViewModel.isVerified();
            // With no configuration both strings stay null, so both views are set to null text.
            if (configuration != null) {
                configurationOffboardingHeadline = configuration.getOffboardingHeadline();
                text = emailNotVerified ? configuration.getOffboardingTextEmailNotVerified() : configuration.getOffboardingText();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, configurationOffboardingHeadline);
            // Each pass asks the handler for a new listener. Without a handler, the text is set
            // with a null listener.
            ClickableUrlSpanBuilder.setOnClickUrlListener(this.mboundView2, text, handler != null ? handler.createOnClickUrlListener() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): configuration
        flag 1 (0x2L): handler
        flag 2 (0x4L): userViewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
