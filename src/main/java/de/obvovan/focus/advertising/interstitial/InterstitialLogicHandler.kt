/*
 * Decides whether an interstitial ad may be shown, and keeps the counters and last-shown time that
 * this decision reads, all in the default shared preferences. Callers count app sessions with
 * countSession and article views with countArticleImpression, and ask shouldShowInterstitial
 * before showing. They call setShown afterwards, which restarts the one-day wait and sets any
 * counter that has reached its threshold back to zero. The remote config is fetched once, when the
 * object is first used. Each threshold check passes the matching config section and its counter to
 * conditionsMet.
 */
package de.obvovan.focus.advertising.interstitial

import android.content.SharedPreferences
import android.util.Log

import androidx.preference.PreferenceManager

import de.obvovan.focus.FolApplication
import de.obvovan.focus.advertising.UniversalAdConfig
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.util.debug.GeekTools
import de.obvovan.focus.preferences.LoggingPrefs
import de.obvovan.focus.util.LogUtils

import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime

import java.util.TimeZone

object  InterstitialLogicHandler {

    val LOG_TAG: String = LogUtils.getLogTag(this)

    private val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(FolApplication.instance)
    }
    private val config = InterstitialAdRemoteConfig.getConfig()

    /**
     * Extra-large devices never get an interstitial. Otherwise all of these must hold: the config
     * enables it, at least a whole day has passed since the last showing, and the counter for the
     * asked kind has reached its threshold. That counter is sessions when isSessionBased is true
     * and article views when it is false. The geek test switch skips every check except the device
     * check.
     */
    fun shouldShowInterstitial(isSessionBased: Boolean): Boolean {
        if (DeviceProperties.isXLargeDevice()) {
            return false
        }
        val interstitialEnabled = config?.interstitialEnabled ?: false
        val tabletAdTestEnabled =
            GeekTools.isGeek() && UniversalAdConfig.isAppNexusInterstitialAdTestingEnabled()

        val sessionCountReached = isSessionBased && sessionCountReached()
        val articleImpressionReached = isSessionBased.not() && articleImpressionsReached()

        if (LoggingPrefs.isLoggingEnabled()) Log.d(
            LOG_TAG,
            "shownMoreThanDayAgo: ${shownMoreThanDayAgo()} interstitialEnabled: $interstitialEnabled sessionCountReached: $sessionCountReached articleImpressionReached: $articleImpressionReached"
        )

        return (interstitialEnabled && shownMoreThanDayAgo() && (sessionCountReached || articleImpressionReached)) || tabletAdTestEnabled
    }

    fun countSession() {
        // Nothing is counted unless both the whole feature and the after-app-start rule are
        // enabled, so a disabled rule's counter keeps its old value.
        if (DeviceProperties.isXLargeDevice() || interstitialEnabled.not() || appStartEnabled.not()) {
            return
        }
        val session_count = sessionCount + 1
        if (LoggingPrefs.isLoggingEnabled()) Log.d(LOG_TAG, "sessionCount: $session_count")
        sharedPreferences.edit().putInt("session_count", session_count).apply()
    }

    /**
     * Counts one article view for the article-impression rule, under the same conditions as
     * [countSession].
     */
    fun countArticleImpression() {
        if (DeviceProperties.isXLargeDevice() || interstitialEnabled.not() || articleImpressionEnabled.not()) {
            return
        }
        val article_impression = articleImpressions + 1
        if (LoggingPrefs.isLoggingEnabled()) Log.d(LOG_TAG, "articleImpression: $article_impression")
        sharedPreferences.edit().putInt("article_impression", article_impression).apply()
    }

    fun setShown() {
        sharedPreferences.edit().putLong("date_interstitial_shown", System.currentTimeMillis())
            .apply()
        // Only a counter that has reached its threshold is reset; the other one keeps counting
        // toward its own threshold.
        if (sessionCountReached()) sharedPreferences.edit().putInt("session_count", 0).apply()
        if (articleImpressionsReached()) sharedPreferences.edit().putInt("article_impression", 0)
            .apply()
    }

    private fun articleImpressionsReached(): Boolean {
        val articleImpression = config?.articleImpression
        return if (articleImpression != null) conditionsMet(
            articleImpression,
            articleImpressions
        ) else false
    }

    private fun sessionCountReached(): Boolean {
        val afterAppStart = config?.afterAppStart
        return if (afterAppStart != null) conditionsMet(afterAppStart, sessionCount) else false
    }

    private val sessionCount get() = sharedPreferences.getInt("session_count", 0)

    private val articleImpressions get() = sharedPreferences.getInt("article_impression", 0)

    private val appStartEnabled by lazy {
        config?.afterAppStart?.enabled ?: false
    }

    private val articleImpressionEnabled by lazy {
        config?.articleImpression?.enabled ?: false
    }

    private val interstitialEnabled by lazy {
        config?.interstitialEnabled ?: false
    }

    private fun shownMoreThanDayAgo(): Boolean {
        val timeZone = TimeZone.getDefault().toZoneId()
        val lastInterstitialShownDate = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(
                sharedPreferences.getLong(
                    "date_interstitial_shown",
                    0
                )
            ), timeZone
        )
        val now = LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), timeZone)
        val between = Duration.between(lastInterstitialShownDate, now)
        // toDays truncates, so 23 hours 59 minutes gives 0 and returns false, while 24 hours gives
        // 1 and returns true. With no stored time the default 0 is the epoch, so the first check
        // passes.
        return between.toDays() >= 1
    }

}
