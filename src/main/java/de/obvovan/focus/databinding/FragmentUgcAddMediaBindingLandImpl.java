/*
 * Binds a second layout of the add-media fragment to the same base class, handler and
 * UgcConfiguration. Each setter stores its variable, sets a dirty bit (0x1 handler, 0x2
 * configuration, 0x4 full rebind from invalidateAll) and requests a rebind. executeBindings then
 * applies the configuration's two HTML texts and, on a full pass, the onboarding checkbox and the
 * container's click listener. Unlike FragmentUgcAddMediaBindingImpl, this layout gives the base
 * class no instructions view, and both texts go to views kept only in this class. Container clicks
 * reach _internalCallbackOnClick, which forwards them to the handler current at click time.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvovan.focus.R;
import de.obvovan.focus.util.ViewUtils;
import de.obvovan.focus.util.debug.GeekTools;

public class FragmentUgcAddMediaBindingLandImpl extends FragmentUgcAddMediaBinding implements de.obvovan.focus.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the recycler view is located by id, in slot 5; the remaining slots come from layout
        // tags that the constructor clears afterwards.
        sViewsWithIds.put(R.id.media_recylerview, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback55;
    /**
     * All bits set at first, so the binding counts as pending until the constructor's
     * invalidateAll sets 0x4 and a pass clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUgcAddMediaBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the view array, slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentUgcAddMediaBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Null goes in for instructions, so code reading instructions through the base class gets
        // null when this layout is used; slots 2 and 3 have no base fields and are held as
        // mboundView2 and mboundView3.
        super(bindingComponent, root, 0
            , null
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mainMediaContainer.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.showOnBoardingCheckBox.setTag(null);
        this.ugcAddMediaContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback55 = new de.obvovan.focus.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone drives both blocks of executeBindings, since the text block tests the
                // mask 0x6 and the listener block tests 0x4.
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
        // 20 and 7 are the ids the two setters below report through notifyPropertyChanged; unknown
        // ids return false without side effects.
        if (20 == variableId) {
            setHandler((de.obvovan.focus.regio.ugc.add_media.UgcAddMediaFragment) variable);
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
    public void setHandler(@Nullable de.obvovan.focus.regio.ugc.add_media.UgcAddMediaFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No binding block depends on 0x1; the handler is only read when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setConfiguration(@Nullable de.obvovan.focus.regio.ugc.UgcConfiguration Configuration) {
        this.mConfiguration = Configuration;
        synchronized(this) {
            // Example: flags 0 become 0x2, and the next pass updates both texts (0x2 & 0x6 is
            // nonzero) but not the checkbox or listener (0x2 & 0x4 is 0).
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
            // Snapshot and reset happen under one lock, so bits set by a concurrent setter survive
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.obvovan.focus.regio.ugc.UgcConfiguration configuration = mConfiguration;
        java.lang.String configurationAddContentText = null;
        java.lang.String configurationAddContentPrompt = null;

        if ((dirtyFlags & 0x4L) != 0) {
            if (GeekTools.isGeek()) {
                    // read GeekTools.isGeek()
                    dirtyFlags |= 0x10L;
            }
            else {
                    // read GeekTools.isGeek()
                    dirtyFlags |= 0x8L;
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {



                // A null configuration leaves both strings null, and they are still passed on to
                // setHtmlText.
                if (configuration != null) {
                    // read configuration.addContentText
                    configurationAddContentText = configuration.getAddContentText();
                    // read configuration.addContentPrompt
                    configurationAddContentPrompt = configuration.getAddContentPrompt();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Slot 2 receives the prompt and slot 3 the content text.
            de.obvovan.focus.regio.ugc.UgcUtils.setHtmlText(this.mboundView2, configurationAddContentPrompt);
            de.obvovan.focus.regio.ugc.UgcUtils.setHtmlText(this.mboundView3, configurationAddContentText);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Visibility follows GeekTools.isGeek() as read during a full rebind only.
            this.showOnBoardingCheckBox.setVisibility((GeekTools.isGeek()) ? View.VISIBLE : View.GONE);
            ViewUtils.linkCheckBoxWithBooleanPreferenceKey(this.showOnBoardingCheckBox, this.showOnBoardingCheckBox.getResources().getString(R.string.pref_ugc_onboarding_shown));
            // The container listener is attached once per full rebind; it needs no update when the
            // handler changes because it reads mHandler at click time.
            this.ugcAddMediaContainer.setOnClickListener(mCallback55);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        de.obvovan.focus.regio.ugc.add_media.UgcAddMediaFragment handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // The local copy keeps the null check and the call on one reference; with no handler set
        // the click is dropped.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.onAddContentClicked();
        }
    }
}
