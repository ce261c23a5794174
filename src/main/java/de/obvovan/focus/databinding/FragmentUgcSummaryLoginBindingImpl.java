/*
 * Binds the login summary layout to a UgcConfiguration and a UgcSummaryLoginFragment handler. Each
 * setter ORs a bit into mDirtyFlags (handler 0x1, configuration 0x2, full pass 0x4) and requests a
 * rebind. executeBindings then takes and clears the flags under the lock, writes the four texts
 * when configuration or a full pass is flagged, and attaches the click listeners only on a full
 * pass. Each listener carries an id (1 Google, 2 Facebook, 3 email) that _internalCallbackOnClick
 * turns into a logIn call with the matching ProviderType, using whatever handler is set at click
 * time.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.BR;
import de.obvovan.focus.R;
import de.obvovan.focus.generated.callback.OnClickListener;
import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.summary.UgcSummaryLoginFragment;
import de.obvovan.focus.user.register_login.credential.ProviderType;

public class FragmentUgcSummaryLoginBindingImpl extends FragmentUgcSummaryLoginBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the button container is looked up by id; it takes index 5, after the root and the
        // four views at indices 0 to 4.
        sViewsWithIds.put(R.id.button_container, 5);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public FragmentUgcSummaryLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root scroll view 0, title 1, Google button 2, Facebook button 3, email button
        // 4, container 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentUgcSummaryLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (com.firebase.ui.auth.util.ui.SupportVectorDrawablesButton) bindings[4]
            , (com.firebase.ui.auth.util.ui.SupportVectorDrawablesButton) bindings[3]
            , (com.firebase.ui.auth.util.ui.SupportVectorDrawablesButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the lookup tags on the bound views; the root then carries this binding through
        // setRootTag.
        this.loginEmail.setTag(null);
        this.loginFacebook.setTag(null);
        this.loginGoogle.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.userDataTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // Sets only the full-pass bit, so the first executeBindings writes both the texts and the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already enters both the text branch
                // and the listener branch.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit that is still set means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void setHandler(@Nullable UgcSummaryLoginFragment handler) {
        this.mHandler = handler;
        synchronized(this) {
            // Bit 0x1 on its own enters no branch in executeBindings, because the listeners read
            // mHandler only when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        // The rebind is scheduled, not run at once, so a setHandler followed by a setConfiguration
        // is handled in one pass.
        super.requestRebind();
    }
    @Override
    public void setConfiguration(@Nullable UgcConfiguration configuration) {
        this.mConfiguration = configuration;
        synchronized(this) {
            // Bit 0x2 falls under mask 0x6, which is the mask the text branches test.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false. A value of the wrong type throws ClassCastException at the
        // cast.
        if (BR.handler == variableId) {
            setHandler((de.obvovan.focus.regio.ugc.summary.UgcSummaryLoginFragment) variable);
        }
        else if (BR.configuration == variableId) {
            setConfiguration((de.obvovan.focus.regio.ugc.UgcConfiguration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter that runs at the same time sets
        // its bit for the next pass and does not lose it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String configurationLoginWithEmailButton = null;
        java.lang.String configurationLoginWithFacebookButton = null;
        de.obvovan.focus.regio.ugc.UgcConfiguration configuration = mConfiguration;
        java.lang.String configurationSendWithLoginTitle = null;
        java.lang.String configurationLoginWithGoogleButton = null;

        // Example: after setConfiguration alone, dirtyFlags is 0x2 and 0x2 & 0x6 is nonzero, so
        // the texts are read. After setHandler alone, 0x1 & 0x6 is zero and nothing is read.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null configuration leaves all four strings null, so the setText calls below
                // clear the texts.
                if (configuration != null) {
                    // read configuration.loginWithEmailButton
                    configurationLoginWithEmailButton = configuration.getLoginWithEmailButton();
                    // read configuration.loginWithFacebookButton
                    configurationLoginWithFacebookButton = configuration.getLoginWithFacebookButton();
                    // read configuration.sendWithLoginTitle
                    configurationSendWithLoginTitle = configuration.getSendWithLoginTitle();
                    // read configuration.loginWithGoogleButton
                    configurationLoginWithGoogleButton = configuration.getLoginWithGoogleButton();
                }
        }
        // Listeners are attached only on a full pass. The callback fields are final and fetch the
        // handler at click time, so they never need rebinding.
        if ((dirtyFlags & 0x4L) != 0) {

            this.loginEmail.setOnClickListener(mCallback3);
            this.loginFacebook.setOnClickListener(mCallback2);
            this.loginGoogle.setOnClickListener(mCallback1);
        }
        // Uses the same mask as the read block, so texts are written only when the strings were
        // actually refreshed.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEmail, configurationLoginWithEmailButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginFacebook, configurationLoginWithFacebookButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginGoogle, configurationLoginWithGoogleButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userDataTitle, configurationSendWithLoginTitle);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A source id other than 1, 2 or 3 matches no case and does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                de.obvovan.focus.regio.ugc.summary.UgcSummaryLoginFragment handler = mHandler;


                // The handler is copied to a local before the check, so a concurrent
                // setHandler(null) cannot clear it between the test and the call. A click with no
                // handler does nothing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // Id 2 comes from mCallback2, which sits on the Facebook button.
                    handler.logIn(ProviderType.FACEBOOK);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                de.obvovan.focus.regio.ugc.summary.UgcSummaryLoginFragment handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // Id 3 comes from mCallback3, which sits on the email button.
                    handler.logIn(ProviderType.EMAIL);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // handler
                de.obvovan.focus.regio.ugc.summary.UgcSummaryLoginFragment handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // Id 1 comes from mCallback1, which sits on the Google button.
                    handler.logIn(ProviderType.GOOGLE);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): configuration
        flag 2 (0x4L): null
    flag mapping end*/
}
