/*
 * Keeps the personalized-home settings view in step with a RadioGroupConfig. Changes are recorded
 * as bits in mDirtyFlags: setConfig sets 0x4, changes to the observed personalizedHomeEnforced and
 * homeUrl set 0x1 and 0x2 through onFieldChange, and invalidateAll sets 0x8. A requested rebind
 * later runs executeBindings, which takes and clears the bits, reads only the config parts whose
 * masks match, re-registers the two observables and writes the views. The checkbox also writes
 * back: its inverse listener stores the checked state into personalizedHomeEnforced, which in turn
 * marks bit 0x1.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvovan.focus.R;

public class ViewPersonalizedHomeConfigBindingImpl extends ViewPersonalizedHomeConfigBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ViewPersonalizedHomeConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 6 views into bindings[0] to bindings[5]; the indexes used below
        // depend on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewPersonalizedHomeConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable slots: 0 for personalizedHomeEnforced and 1 for homeUrl,
        // matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.RadioGroup) bindings[2]
            );
        // The tags that located the views during mapping are cleared once the views are held in
        // fields.
        this.algorithmGroup.setTag(null);
        this.currentHomeUrl.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.personalizeHomeOverrideCheckBox.setTag(null);
        this.staticFeedEntriesGroup.setTag(null);
        setRootTag(root);
        // Forces a first full pass so the views show the config state, or defaults while no config
        // is set, and the checkbox listener gets installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is needed because every mask in executeBindings (0xf, 0xc, 0xd, 0xe,
                // 0x8) includes it, so one pass refreshes all views.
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
        // 1 is the id of the "config" variable
        if (1 == variableId) {
            setConfig((de.obvovan.focus.overview.RadioGroupConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfig(@Nullable de.obvovan.focus.overview.RadioGroupConfig Config) {
        this.mConfig = Config;
        synchronized(this) {
            // Bit 0x4 lies in masks 0xc, 0xd and 0xe, so a new config recomputes the lists and
            // text and also registers its two observables in place of the old ones.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of bindable property 1, the same id setVariable maps to config.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; any other slot returns false and
        // marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeConfigPersonalizedHomeEnforced((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeConfigHomeUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfigPersonalizedHomeEnforced(androidx.databinding.ObservableBoolean ConfigPersonalizedHomeEnforced, int fieldId) {
        // Only a notification with field id 0 sets the bit and returns true; other ids are
        // ignored, here and for homeUrl below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfigHomeUrl(androidx.databinding.ObservableField<java.lang.String> ConfigHomeUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change arriving while views are being
            // written sets fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String configGroupTypeMboundView4AndroidStringPrefsGeekPersonalizedHomeABTestGroupType = null;
        java.lang.String configHomeUrlGet = null;
        java.util.List<java.lang.String> configAlgorithms = null;
        java.util.List<java.lang.String> configStaticFeedEntries = null;
        java.lang.String configGroupType = null;
        java.lang.String configStaticFeedEntries0 = null;
        boolean configPersonalizedHomeEnforced = false;
        java.lang.String configSelectedAlgorithm = null;
        androidx.databinding.ObservableField<java.lang.String> ConfigHomeUrl = null;
        de.obvovan.focus.overview.RadioGroupConfig Config = mConfig;
        androidx.databinding.ObservableBoolean ConfigPersonalizedHomeEnforced = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xc selects a config change or full refresh; for example dirtyFlags 0x1, a lone
            // checkbox toggle, gives 0x1 & 0xc = 0, so the radio lists and group-type text are
            // left as they are.
            if ((dirtyFlags & 0xcL) != 0) {

                    // With a null config these values stay null and the views below are written
                    // with nulls.
                    if (Config != null) {
                        // read Config.staticFeedEntries
                        configStaticFeedEntries = Config.getStaticFeedEntries();
                        // read Config.selectedAlgorithm
                        configSelectedAlgorithm = Config.getSelectedAlgorithm();
                        // read Config.algorithms
                        configAlgorithms = Config.getAlgorithms();
                        // read Config.groupType
                        configGroupType = Config.getGroupType();
                        // read Config.selectedStaticFeedEntries
                        configStaticFeedEntries0 = Config.getSelectedStaticFeedEntries();
                    }


                    // read @string/prefs_geek_personalized_home_a_b_test_group_type
                    configGroupTypeMboundView4AndroidStringPrefsGeekPersonalizedHomeABTestGroupType = mboundView4.getResources().getString(R.string.prefs_geek_personalized_home_a_b_test_group_type, configGroupType);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (Config != null) {
                        // read Config.personalizedHomeEnforced
                        ConfigPersonalizedHomeEnforced = Config.getPersonalizedHomeEnforced();
                    }
                    // Slot 0 now listens to the current ObservableBoolean, or is cleared when it
                    // is null, so a later set() reaches onFieldChange.
                    updateRegistration(0, ConfigPersonalizedHomeEnforced);


                    // A missing observable leaves the value false, which unchecks the box and
                    // passes false to both enabled calls.
                    if (ConfigPersonalizedHomeEnforced != null) {
                        // read Config.personalizedHomeEnforced.get()
                        configPersonalizedHomeEnforced = ConfigPersonalizedHomeEnforced.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (Config != null) {
                        // read Config.homeUrl
                        ConfigHomeUrl = Config.getHomeUrl();
                    }
                    // Slot 1 likewise tracks the current homeUrl field, so a new URL sets 0x2 and,
                    // through mask 0xe, only currentHomeUrl is rewritten.
                    updateRegistration(1, ConfigHomeUrl);


                    if (ConfigHomeUrl != null) {
                        // read Config.homeUrl.get()
                        configHomeUrlGet = ConfigHomeUrl.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The single enforced flag both checks the checkbox and is passed to enabled for both
            // radio groups, so after each such pass their state matches the checkbox.
            de.obvovan.focus.overview.PersonalizedHomeKt.enabled(this.algorithmGroup, configPersonalizedHomeEnforced);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.personalizeHomeOverrideCheckBox, configPersonalizedHomeEnforced);
            de.obvovan.focus.overview.PersonalizedHomeKt.enabled(this.staticFeedEntriesGroup, configPersonalizedHomeEnforced);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Each group is filled from its own list with its own selected entry.
            de.obvovan.focus.overview.PersonalizedHomeKt.populateRadioButtons(this.algorithmGroup, configAlgorithms, configSelectedAlgorithm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, configGroupTypeMboundView4AndroidStringPrefsGeekPersonalizedHomeABTestGroupType);
            de.obvovan.focus.overview.PersonalizedHomeKt.populateRadioButtons(this.staticFeedEntriesGroup, configStaticFeedEntries, configStaticFeedEntries0);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentHomeUrl, configHomeUrlGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on a full refresh, as set by invalidateAll, so the inverse listener is
            // attached then and not on each data change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.personalizeHomeOverrideCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, personalizeHomeOverrideCheckBoxandroidCheckedAttrChanged);
        }
    }
    // Listener Stub Implementations

    private androidx.databinding.InverseBindingListener personalizeHomeOverrideCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {

        // Copies the checkbox state into personalizedHomeEnforced; that set marks bit 0x1 through
        // slot 0, and the next pass enables or disables both radio groups to match.
        @Override
        public void onChange() {
            // Inverse of Config.personalizedHomeEnforced.get()
            //         is Config.getPersonalizedHomeEnforced().set(personalizeHomeOverrideCheckBox.isChecked())
            boolean checked = personalizeHomeOverrideCheckBox.isChecked();

            // localize variables for thread safety
            // Config.getPersonalizedHomeEnforced()
            androidx.databinding.ObservableBoolean ConfigPersonalizedHomeEnforced = null;
            // Config
            de.obvovan.focus.overview.RadioGroupConfig Config = mConfig;

            // Without a config or its observable the click is not stored anywhere.
            if (Config != null) {
                ConfigPersonalizedHomeEnforced = Config.getPersonalizedHomeEnforced();
                if (ConfigPersonalizedHomeEnforced != null) {
                    ConfigPersonalizedHomeEnforced.set(checked);
                }
            }
    }
    };
    /* flag mapping
        flag 0 (0x1L): config.personalizedHomeEnforced
        flag 1 (0x2L): config.homeUrl
        flag 2 (0x4L): config
        flag 3 (0x8L): null
    flag mapping end*/
}
