/*
 * Base for feature switches whose enabled flag and text come from the container, under keys that
 * subclasses supply through getEnabledKey and getTextKey. isEnabledWithPrefs also lets a stored
 * preference turn a feature on even when the container has it off.
 */
package de.obvovan.focus.util.tagmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tagmanager.Container;

import de.obvovan.focus.preferences.SettingsUtils;

public abstract class BaseFeatureConfig extends BaseGtmValueCollection {

    private boolean enabled = false;
    private String text = "";

    @Override
    protected void onContainerUpdate(Container container) {
        enabled = container.getBoolean(getEnabledKey());
        text = container.getString(getTextKey());
    }

    protected abstract String getEnabledKey();

    protected abstract String getTextKey();

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }

    /**
     * Both resource ids are resolved to strings and passed to
     * SettingsUtils.getBooleanFromStringSet with an empty default set. Its result is ORed with the
     * container flag, so it can turn a feature on but never off.
     */
    public boolean isEnabledWithPrefs(Context context, SharedPreferences sharedPrefs, int parentKeyResId, int valueKeyResId) {
        boolean isGeekEnabled = SettingsUtils.getBooleanFromStringSet(sharedPrefs,
                context.getString(parentKeyResId),
                context.getString(valueKeyResId), new String[0]);

        return isGeekEnabled || enabled;

    }
}
