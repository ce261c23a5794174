/*
 * Keeps the app's small persistent settings and flags in the default SharedPreferences file. Each
 * one is a property whose getter reads one key with a fixed fallback and whose setter writes that
 * key with apply(). Primitive values are stored as they are, the tracking id model as Moshi JSON,
 * the environment enums and the autoplay choice as text, and the carousel titles as a string set.
 * The object holds no state besides the preferences handle, so every read goes to
 * SharedPreferences and separate instances see the same values.
 */
package de.obvovan.focus.domain.manager

import android.content.Context
import androidx.preference.PreferenceManager
import com.squareup.moshi.Moshi
import de.obvovan.focus.data.network.env.AwsHostEnv
import de.obvovan.focus.data.network.env.CleverPushNotificationEnv
import de.obvovan.focus.data.network.env.CtfHostEnv
import de.obvovan.focus.domain.model.TrackingUserIdModel
import de.obvovan.focus.domain.model.VideoAutoPlayPreference
import java.io.IOException

class SharedPrefsManager(context: Context, private val moshi: Moshi) {

    /**
     * These key strings are the names persisted on the device; changing one makes the matching
     * property read its fallback again on existing installs.
     */
    companion object Keys {
        private const val PREFS_NOTIFICATION_PERMISSION_REQUEST_KEY = "prefs_notification_permission_request_key"
        private const val PREFS_SHOW_PUSH_SETTINGS_SCREEN_ONCE_KEY = "prefs_show_push_settings_screen_once_key"
        private const val PREFS_TRIGGER_RATING_DIALOG_PUSH_KEY = "prefs_trigger_rating_dialog_push_key"
        private const val LAST_APP_RATING_SHOW_TIMESTAMP_KEY = "last_app_rating_show_timestamp_key"
        private const val RATING_WIDGET_FIRST_SEEN_TIMESTAMP_KEY = "rating_widget_first_seen_timestamp_key"
        private const val RATING_WIDGET_CLOSED_KEY = "rating_widget_closed_key"
        private const val CAROUSELS_COVER_VIEWED_KEY = "carousels_cover_viewed_key"
        private const val PREFS_CLEVERPUSH_SUBSCRIPTION_ID_KEY = "prefs_cleverpush_subscription_id_key"
        private const val PREFS_TRACKING_UNIQUE_USER_ID_KEY = "prefs_tracking_unique_user_id_key"
        private const val PREFS_FLOAT_TEXT_SIZE_CHANGE_MULTIPLIER_KEY = "prefs_float_text_size_change_multiplier_key"
        private const val PREFS_NEWS_PUSH_ENVIRONMENT_KEY = "prefs_news_push_environment_key"
        private const val PREFS_FIREBASE_INSTALLATION_ID_KEY = "prefs_firebase_installation_id_key"

        private const val PREFS_GEEK_TOOLS_OVERRIDE_PARAM_ACTIVE_KEY = "prefs_geek_tools_override_param_active_key"
        private const val PREFS_AUTO_PLAY_PREFERENCE_KEY = "prefs_auto_play_preference_key"
        private const val PREFS_AUTO_PLAY_ALERT_ALREADY_SEEN_KEY = "prefs_auto_play_alert_already_seen_key"
        private const val PREFS_AUTO_PLAY_ALERT_DONT_ASK_AGAIN_KEY = "prefs_auto_play_alert_dont_ask_again_key"
        private const val PREFS_AWS_ENV_KEY = "prefs_aws_env_key"
        private const val PREFS_DEMO_ADS_ENABLED_KEY = "prefs_demo_ads_enabled_key"
        private const val PREFS_CTF_HOST_ENV = "prefs_ctf_host_env"
        private const val PREFS_TEASER_FAVORITE_ENABLED_KEY = "prefs_teaser_favorite_enabled_key"
    }

    /**
     * Uses the app-wide default preferences file, so the read-only flags here only see values that
     * something outside this class writes under the same keys.
     */
    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Whether the teasers offer the favourite star; on unless switched off.
     */
    val isTeaserFavoriteEnabled: Boolean
        get() = sharedPreferences.getBoolean(PREFS_TEASER_FAVORITE_ENABLED_KEY, true)

    var hasRequestedNotificationPermission: Boolean
        get() = sharedPreferences.getBoolean(PREFS_NOTIFICATION_PERMISSION_REQUEST_KEY, false)
        set(value) {
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // a get right after a set already sees the new value; every setter below follows this
            // pattern.
            with(sharedPreferences.edit()) {
                putBoolean(PREFS_NOTIFICATION_PERMISSION_REQUEST_KEY, value)
                apply()
            }
        }

    var hasShownPushSettingsScreenOnce: Boolean
        get() = sharedPreferences.getBoolean(PREFS_SHOW_PUSH_SETTINGS_SCREEN_ONCE_KEY, false)
        set(value) {
            with(sharedPreferences.edit()) {
                putBoolean(PREFS_SHOW_PUSH_SETTINGS_SCREEN_ONCE_KEY, value)
                apply()
            }
        }

    var cleverPushSubscriptionId: String?
        get() = sharedPreferences.getString(PREFS_CLEVERPUSH_SUBSCRIPTION_ID_KEY, null)
        set(value) {
            with(sharedPreferences.edit()) {
                putString(PREFS_CLEVERPUSH_SUBSCRIPTION_ID_KEY, value)
                apply()
            }
        }

    /**
     * Stored as Moshi JSON of TrackingUserIdModel; an IOException while parsing is printed and the
     * property then reads as null, the same as when nothing was saved.
     */
    var trackingUniqueId: TrackingUserIdModel?
        get() = sharedPreferences.getString(PREFS_TRACKING_UNIQUE_USER_ID_KEY, null)?.let { trackingPrefsString ->
            try {
                moshi.adapter(TrackingUserIdModel::class.java).fromJson(trackingPrefsString)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }
        set(value) {
            with(sharedPreferences.edit()) {
                // Assigning null puts a null string, which SharedPreferences treats as removing
                // the key.
                putString(PREFS_TRACKING_UNIQUE_USER_ID_KEY,
                        value?.let { moshi.adapter(TrackingUserIdModel::class.java).toJson(it) })
                apply()
            }
        }

    /**
     * Reads -1 while no time has been saved, so callers can tell the never-shown case from a real
     * timestamp.
     */
    var lastAppRatingShowTimestamp: Long
        get() = sharedPreferences.getLong(LAST_APP_RATING_SHOW_TIMESTAMP_KEY, -1)
        set(value) {
            with(sharedPreferences.edit()) {
                putLong(LAST_APP_RATING_SHOW_TIMESTAMP_KEY, value)
                apply()
            }
        }

    /**
     * Falls back to 1f while no value has been saved.
     */
    var textSizeModifier: Float
        get() = sharedPreferences.getFloat(PREFS_FLOAT_TEXT_SIZE_CHANGE_MULTIPLIER_KEY, 1f)
        set(value) {
            with(sharedPreferences.edit()) {
                putFloat(PREFS_FLOAT_TEXT_SIZE_CHANGE_MULTIPLIER_KEY, value)
                apply()
            }
        }

    /**
     * Both a missing key and a null from getString fall back to the text of LIVE, and the text
     * then goes through valueOfOrNull, so stored text it does not recognise can come back as null.
     */
    var cleverPushNotificationEnv: CleverPushNotificationEnv?
        get() {
            val envString = CleverPushNotificationEnv.LIVE.toString()
            return CleverPushNotificationEnv.valueOfOrNull(sharedPreferences.getString(PREFS_NEWS_PUSH_ENVIRONMENT_KEY, envString) ?: envString)
        }
        set(value) {
            with(sharedPreferences.edit()) {
                // Writes toString(), the same form the getter uses for its default, so a saved
                // value maps back through valueOfOrNull.
                putString(PREFS_NEWS_PUSH_ENVIRONMENT_KEY, value.toString())
                apply()
            }
        }

    var firebaseInstallationId: String?
        get() = sharedPreferences.getString(PREFS_FIREBASE_INSTALLATION_ID_KEY, null)
        set(value) {
            with(sharedPreferences.edit()) {
                putString(PREFS_FIREBASE_INSTALLATION_ID_KEY, value)
                apply()
            }
        }

    var triggerRatingDialogPush: Boolean
        get() = sharedPreferences.getBoolean(PREFS_TRIGGER_RATING_DIALOG_PUSH_KEY, false)
        set(value) {
            with(sharedPreferences.edit()) {
                putBoolean(PREFS_TRIGGER_RATING_DIALOG_PUSH_KEY, value)
                apply()
            }
        }

    /**
     * Reads -1 until a first time is saved, like lastAppRatingShowTimestamp.
     */
    var ratingWidgetFirstSeenTimestamp: Long
        get() = sharedPreferences.getLong(RATING_WIDGET_FIRST_SEEN_TIMESTAMP_KEY, -1)
        set(value) {
            with(sharedPreferences.edit()) {
                putLong(RATING_WIDGET_FIRST_SEEN_TIMESTAMP_KEY, value)
                apply()
            }
        }

    var ratingWidgetClosed: Boolean
        get() = sharedPreferences.getBoolean(RATING_WIDGET_CLOSED_KEY, false)
        set(value) {
            with(sharedPreferences.edit()) {
                putBoolean(RATING_WIDGET_CLOSED_KEY, value)
                apply()
            }
        }

    /**
     * The titles of the carousels whose cover was once shown in front; it then goes behind the
     * teasers.
     */
    var carouselsCoverViewedList: List<String>
        get() = sharedPreferences.getStringSet(CAROUSELS_COVER_VIEWED_KEY, emptySet()).orEmpty().toList()
        set(value) {
            with(sharedPreferences.edit()) {
                // Saved as a set, so duplicates collapse and order is lost: writing [A, A, B]
                // reads back as two titles in no fixed order.
                putStringSet(CAROUSELS_COVER_VIEWED_KEY, value.toSet())
                apply()
            }
        }

    /**
     * Read-only here, as are demoAdsEnabled and isTeaserFavoriteEnabled; this class never writes
     * these keys.
     */
    val shouldAddOverrideParam: Boolean
        get() = sharedPreferences.getBoolean(PREFS_GEEK_TOOLS_OVERRIDE_PARAM_ACTIVE_KEY, false)

    var videoAutoPlayPreference: VideoAutoPlayPreference
        get() {
            // A missing key and text that fromString cannot map both give ALWAYS_ENABLED, so this
            // property is never null.
            val fallbackValue = VideoAutoPlayPreference.ALWAYS_ENABLED
            val storedValue = sharedPreferences.getString(PREFS_AUTO_PLAY_PREFERENCE_KEY, fallbackValue.toString())
            return VideoAutoPlayPreference.fromString(storedValue) ?: fallbackValue
        }
        set(value) {
            with(sharedPreferences.edit()) {
                // Stores the enum name, which fromString reads back.
                putString(PREFS_AUTO_PLAY_PREFERENCE_KEY, value.name)
                apply()
            }
        }

    var isVideoAutoPlayAlertSeen: Boolean
        get() = sharedPreferences.getBoolean(PREFS_AUTO_PLAY_ALERT_ALREADY_SEEN_KEY, false)
        set(value) {
            with(sharedPreferences.edit()) {
                putBoolean(PREFS_AUTO_PLAY_ALERT_ALREADY_SEEN_KEY, value)
                apply()
            }
        }

    var videoAutoPlayAlertDontAskAgain: Boolean
        get() = sharedPreferences.getBoolean(PREFS_AUTO_PLAY_ALERT_DONT_ASK_AGAIN_KEY, false)
        set(value) {
            with(sharedPreferences.edit()) {
                putBoolean(PREFS_AUTO_PLAY_ALERT_DONT_ASK_AGAIN_KEY, value)
                apply()
            }
        }

    /**
     * Same scheme as the push environment: a missing key uses the default environment's text, and
     * the stored text is resolved by valueOfOrNull.
     */
    var awsEnv: AwsHostEnv?
        get() = AwsHostEnv.valueOfOrNull(
            sharedPreferences.getString(
                PREFS_AWS_ENV_KEY, AwsHostEnv.getDefaultEnv().toString()
            ) ?: AwsHostEnv.getDefaultEnv().toString()
        )
        set(value) {
            with(sharedPreferences.edit()) {
                putString(PREFS_AWS_ENV_KEY, value.toString())
                apply()
            }
        }

    val demoAdsEnabled: Boolean
        get() = sharedPreferences.getBoolean(PREFS_DEMO_ADS_ENABLED_KEY, false)

    /**
     * Same scheme as awsEnv, with CtfHostEnv and its own default.
     */
    var ctfHostEnv: CtfHostEnv?
        get() = CtfHostEnv.valueOfOrNull(
            sharedPreferences.getString(
                PREFS_CTF_HOST_ENV, CtfHostEnv.getDefaultEnv().toString()
            ) ?: CtfHostEnv.getDefaultEnv().toString()
        )
        set(value) {
            with(sharedPreferences.edit()) {
                putString(PREFS_CTF_HOST_ENV, value.toString())
                apply()
            }
        }

}
