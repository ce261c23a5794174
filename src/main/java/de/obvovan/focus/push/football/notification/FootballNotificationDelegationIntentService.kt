package de.obvovan.focus.push.football.notification

import android.app.IntentService
import android.content.Context
import android.content.Intent
import de.obvovan.focus.push.football.notification.database.FootballNotificationDatabaseAccess
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity
import de.obvovan.focus.sport_live.football.model.Competition

/**
 * Opens a goal alarm: the match's events count as seen (they are removed from the store, so the
 * next alarm of the match lists only new ones) and the live ticker of the match's competition
 * opens, marked as opened from a push.
 */
@Suppress("DEPRECATION")
class FootballNotificationDelegationIntentService : IntentService("FootballNotificationDelegation") {

    @Deprecated("IntentService")
    override fun onHandleIntent(intent: Intent?) {
        val eventId = intent?.getStringExtra(EXTRA_EVENT_ID) ?: return
        FootballNotificationDatabaseAccess().deleteNotifications(eventId)

        val competition = Competition.fromString(intent.getStringExtra(EXTRA_COMPETITION))
        val tickerActivityClass = competition.tickerActivityClass ?: return
        startActivity(
            Intent(this, tickerActivityClass)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(BaseFootballTickerActivity.INTENT_EXTRA_EVENT_ID, eventId)
                .putExtra(INTENT_FLAG_OPENED_FROM_PUSH, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    companion object {
        const val INTENT_FLAG_OPENED_FROM_PUSH = "de.obvovan.focus.extra.INTENT_FLAG_OPENED_FROM_PUSH"
        private const val EXTRA_EVENT_ID = "de.obvovan.focus.extra.FOOTBALL_NOTIFICATION_EVENT_ID"
        private const val EXTRA_COMPETITION = "de.obvovan.focus.extra.FOOTBALL_NOTIFICATION_COMPETITION"

        fun createIntent(context: Context, notification: FootballNotification): Intent =
            Intent(context, FootballNotificationDelegationIntentService::class.java)
                .putExtra(EXTRA_EVENT_ID, notification.eventId)
                .putExtra(EXTRA_COMPETITION, notification.competition.name)
    }
}
