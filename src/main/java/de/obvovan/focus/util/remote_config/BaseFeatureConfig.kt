package de.obvovan.focus.util.remote_config

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes
import de.obvovan.focus.preferences.SettingsUtils

/**
 * A feature switched by a remote flag plus a local settings entry.
 */
abstract class BaseFeatureConfig : BaseRemoteConfig() {
    protected abstract val enabledKey: String

    protected abstract val textKey: String

    val isEnabled: Boolean
        get() = getBoolean(enabledKey)

    val text: String
        get() = getString(textKey)

    /**
     * This method checks if the given feature is enabled.
     *
     * @param prefs SharedPreferences instance
     * @param geekParentKeyResId settings group key (parent)
     * @param geekChildKeyResId feature key (child)
     *
     * @return `true` if the feature is enabled, `false` otherwise
     */
    fun isEnabledWithPrefs(
        context: Context,
        prefs: SharedPreferences,
        @StringRes geekParentKeyResId: Int,
        @StringRes geekChildKeyResId: Int
    ): Boolean {
        val featureSettingGroupKey = context.getString(geekParentKeyResId)
        val featureKey = context.getString(geekChildKeyResId)
        // Either source enables the feature. A local setting cannot switch off a remotely enabled
        // one.
        return SettingsUtils.getBooleanFromStringSet(
            prefs, featureSettingGroupKey, featureKey, emptyArray()
        ) || isEnabled
    }
}
