package de.obvovan.focus.push

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import de.obvovan.focus.domain.model.PushType
import de.obvovan.focus.push.football.notification.FootballPushPublisher
import de.obvovan.focus.push.news.notification.NewsPushPublisher
import de.obvovan.focus.util.LogUtils
import org.json.JSONObject

/**
 * Hands a push's data message to the publisher of its "push_type": news pushes and goal alarms
 * become notifications, a rating push marks the rating dialog as due. Pushes of any other type are
 * dropped.
 */
class PushPublisherDecider {

    fun publish(context: Context, provider: PushNotificationService, data: Map<String, String>) {
        when (PushType.valueOfOrNull(data[PUSH_TYPE_KEY])) {
            PushType.ARTICLE_NEWS_PUSH -> NewsPushPublisher().publishAsNotification(context, data)
            PushType.SPORT_PUSH -> FootballPushPublisher().publishAsNotification(context, data)
            PushType.TRIGGER_RATING_DIALOG_PUSH ->
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(TRIGGER_RATING_DIALOG_PUSH_KEY, true)
                    .apply()
            null -> Log.w(LogUtils.getLogTag(this, "publish"), "Push of unknown type from $provider dropped: $data")
        }
    }

    /**
     * A GCM push (GcmIntentService): its data is one JSON object of strings.
     */
    fun publish(context: Context, json: String?) {
        val data = JSONObject(json ?: "{}")
        publish(context, PushNotificationService.GCM, data.keys().asSequence().associateWith { data.getString(it) })
    }

    companion object {
        const val PUSH_TYPE_KEY = "push_type"
        private const val TRIGGER_RATING_DIALOG_PUSH_KEY = "prefs_trigger_rating_dialog_push_key"
    }
}
