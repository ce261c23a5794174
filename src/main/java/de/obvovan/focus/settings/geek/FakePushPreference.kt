/*
 * A debug settings entry that publishes either a fake news notification or a fake football
 * notification, depending on which of two keys it carries. This lets one class serve both entries.
 */
package de.obvovan.focus.settings.geek

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import de.obvovan.focus.R
import de.obvovan.focus.push.football.notification.FootballPushPublisher
import de.obvovan.focus.push.news.notification.NewsPushPublisher

/**
 * FakePushPreference represents a [Preference] to publish a fake news push
 * by [NewsPushPublisher.publishArticleFakeNotification] or a fake football push
 * by [FootballPushPublisher.publishFakeNotification]
 */
class FakePushPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : Preference(context, attrs), Preference.OnPreferenceClickListener {

    init {
        onPreferenceClickListener = this
    }

    /**
     * Returning true marks the click as handled. An unknown key returns false and leaves the click
     * to the default preference handling.
     */
    override fun onPreferenceClick(preference: Preference) = when (preference.key) {
        context.getString(R.string.prefs_geek_fake_push_key) -> {
            NewsPushPublisher().publishArticleFakeNotification()
            true
        }
        context.getString(R.string.prefs_geek_fake_football_push_key) -> {
            FootballPushPublisher().publishFakeNotification()
            true
        }
        else -> false
    }
}
