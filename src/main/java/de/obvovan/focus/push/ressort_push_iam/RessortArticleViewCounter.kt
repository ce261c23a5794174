/*
 * Counts article views per ressort and logs an analytics event once a ressort's count goes above a
 * remotely configured threshold. It does this only while the user has no push subscription for
 * that ressort's topic. Each of the sixteen counted ressorts has its own IntPreferenceDelegate on
 * the default shared preferences, exposed as a delegated Int property. countArticleView increments
 * a count through getIncreasedCounter and picks the event through getRessortTriggerReachedEvent.
 * The public resetCounter overloads turn a deeplink or a name into a Ressorts value and zero the
 * matching count. The three when-mappings must list the same ressorts; a ressort missing from one
 * of them is skipped by that step.
 */
package de.obvovan.focus.push.ressort_push_iam

import android.content.Context
import android.net.Uri

import androidx.preference.PreferenceManager

import dagger.hilt.android.EntryPointAccessors

import de.obvovan.focus.FolApplication
import de.obvovan.focus.di.AppModule
import de.obvovan.focus.preferences.IntPreferenceDelegate
import de.obvovan.focus.push.topic.PushNotificationTopic
import de.obvovan.focus.util.remote_config.ArticleRemoteConfig
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.tracking.AnalyticsTracker
import de.obvovan.focus.tracking.firebase.SimpleFirebaseEvent

import java.util.Locale

object RessortArticleViewCounter {

    /**
     * Built from FolApplication.instance, which must already exist when this object is first
     * touched, because the delegate fields below pass these preferences in during initialization.
     */
    private val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(FolApplication.instance) }

    private val politikCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_POLITIK", 0, true).applyCustomSharedPreferences(preferences)
    private val finanzenCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_FINANZEN", 0, true).applyCustomSharedPreferences(preferences)
    private val boerseCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_BOERSE", 0, true).applyCustomSharedPreferences(preferences)
    private val wissenCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_WISSEN", 0, true).applyCustomSharedPreferences(preferences)
    private val gesundheitCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_GESUNDHEIT", 0, true).applyCustomSharedPreferences(preferences)
    private val kulturCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_KULTUR", 0, true).applyCustomSharedPreferences(preferences)
    private val panoramaCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_PANORAMA", 0, true).applyCustomSharedPreferences(preferences)
    private val sportCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_SPORT", 0, true).applyCustomSharedPreferences(preferences)
    private val digitalCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_DIGITAL", 0, true).applyCustomSharedPreferences(preferences)
    private val reisenCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_REISEN", 0, true).applyCustomSharedPreferences(preferences)
    private val autoCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_AUTO", 0, true).applyCustomSharedPreferences(preferences)
    private val immobilienCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_IMMOBILIEN", 0, true).applyCustomSharedPreferences(preferences)
    private val familieCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_FAMILIE", 0, true).applyCustomSharedPreferences(preferences)
    private val dealsCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_DEALS", 0, true).applyCustomSharedPreferences(preferences)
    private val perspektivenCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_PERSPEKTIVEN", 0, true).applyCustomSharedPreferences(preferences)
    /**
     * The field is called earth but its value is stored under the KLIMA key; changing the key
     * would leave existing stored counts behind.
     */
    private val earthCounterDelegate =
        IntPreferenceDelegate("PAGE_VIEW_COUNTER_KLIMA", 0, true).applyCustomSharedPreferences(preferences)

    /**
     * Each property reads and writes through its delegate, so "counter += 1" is a separate read
     * followed by a write to the preferences.
     */
    private var politikCounter by politikCounterDelegate
    private var finanzenCounter by finanzenCounterDelegate
    private var boerseCounter by boerseCounterDelegate
    private var wissenCounter by wissenCounterDelegate
    private var gesundheitCounter by gesundheitCounterDelegate
    private var kulturCounter by kulturCounterDelegate
    private var panoramaCounter by panoramaCounterDelegate
    private var sportCounter by sportCounterDelegate
    private var digitalCounter by digitalCounterDelegate
    private var reisenCounter by reisenCounterDelegate
    private var autoCounter by autoCounterDelegate
    private var immobilienCounter by immobilienCounterDelegate
    private var familieCounter by familieCounterDelegate
    private var dealsCounter by dealsCounterDelegate
    private var perspektivenCounter by perspektivenCounterDelegate
    private var earthCounter by earthCounterDelegate

    // Counts only while the user is not yet subscribed to the ressort's push topic
    suspend fun countArticleView(context: Context?, ressorts: Ressorts?) {
        // A null ressort or context ends the call without counting anything.
        ressorts ?: return
        context ?: return
        // The push manager comes from the Hilt entry point on the application, so any Context tied
        // to the app works here.
        val manager = EntryPointAccessors.fromApplication(context, AppModule.PushNotificationManagerEntryPoint::class.java)
            .pushNotificationManager

        // Ressorts without a matching push topic are never counted.
        val topic = PushNotificationTopic.findByRessortName(ressorts.ressortName) ?: return
        // Once the user subscribes to the topic's section, counting stops and the stored value
        // stays as it is.
        if (manager.hasSubscriptionToTopicByExternalId(topic.section)) return

        // getIncreasedCounter returns null for ressorts outside its sixteen cases, so the
        // threshold check is skipped for them.
        getIncreasedCounter(ressorts)?.let {
            // The comparison is strict. With a threshold of 5, the event fires on the 6th view and
            // on every later view, because nothing here resets the count.
            if (it > ArticleRemoteConfig().articlesViewThreshold()) {
                AnalyticsTracker.logFaEvent(getRessortTriggerReachedEvent(ressorts))
            }
        }
    }

    /**
     * Capitalizes only the first character of the "ressort" query value before the lookup. For
     * example, "politik" becomes "Politik" while the rest stays unchanged.
     */
    fun resetCounter(deeplinkUri: Uri) {
        // If the parameter is missing the result is null; an empty value is passed on unchanged.
        val ressortQuery = deeplinkUri.getQueryParameter("ressort")?.let { ressortName ->
            if (ressortName.isEmpty()) ressortName else ressortName[0].let {
                if (it.isLowerCase()) {
                    // titlecase with the German locale can return more than one character for some
                    // letters. That is why the result is concatenated as a String.
                    it.titlecase(Locale.GERMANY)
                } else {
                    it.toString()
                }
            } + ressortName.substring(1)
        }
        // Hands off to the String overload, which does the Ressorts lookup.
        resetCounter(ressortQuery)
    }

    fun resetCounter(ressortName: String?) {
        // The lookup result goes straight to the private overload; names that map to no counted
        // ressort reach its else branch and change nothing.
        val ressorts = Ressorts.getByRessortName(ressortName)
        resetCounter(ressorts)
    }

    /**
     * Writes the incremented value through the delegate, then reads it back. For example, a stored
     * 3 becomes 4 and 4 is returned. Uncounted ressorts give null and nothing is written.
     */
    private fun getIncreasedCounter(ressorts: Ressorts): Int? {
        return when (ressorts) {
            Ressorts.POLITIK -> {
                politikCounter += 1
                politikCounter
            }

            Ressorts.FINANZEN -> {
                finanzenCounter += 1
                finanzenCounter
            }

            Ressorts.BOERSE -> {
                boerseCounter += 1
                boerseCounter
            }

            Ressorts.WISSEN -> {
                wissenCounter += 1
                wissenCounter
            }

            Ressorts.GESUNDHEIT -> {
                gesundheitCounter += 1
                gesundheitCounter
            }

            Ressorts.KULTUR -> {
                kulturCounter += 1
                kulturCounter
            }

            Ressorts.PANORAMA -> {
                panoramaCounter += 1
                panoramaCounter
            }

            Ressorts.SPORT -> {
                sportCounter += 1
                sportCounter
            }

            Ressorts.DIGITAL -> {
                digitalCounter += 1
                digitalCounter
            }

            Ressorts.REISEN -> {
                reisenCounter += 1
                reisenCounter
            }

            Ressorts.AUTO -> {
                autoCounter += 1
                autoCounter
            }

            Ressorts.IMMOBILIEN -> {
                immobilienCounter += 1
                immobilienCounter
            }

            Ressorts.FAMILIE -> {
                familieCounter += 1
                familieCounter
            }

            Ressorts.DEALS -> {
                dealsCounter += 1
                dealsCounter
            }

            Ressorts.PERSPEKTIVEN -> {
                perspektivenCounter += 1
                perspektivenCounter
            }

            Ressorts.EARTH -> {
                earthCounter += 1
                earthCounter
            }

            else -> null
        }
    }

    /**
     * Sets the ressort's stored count to 0, so the threshold has to be passed again before the
     * event is logged. Other ressorts fall through to Unit.
     */
    private fun resetCounter(ressorts: Ressorts) {
        when (ressorts) {
            Ressorts.POLITIK -> politikCounter = 0
            Ressorts.FINANZEN -> finanzenCounter = 0
            Ressorts.BOERSE -> boerseCounter = 0
            Ressorts.WISSEN -> wissenCounter = 0
            Ressorts.GESUNDHEIT -> gesundheitCounter = 0
            Ressorts.KULTUR -> kulturCounter = 0
            Ressorts.PANORAMA -> panoramaCounter = 0
            Ressorts.SPORT -> sportCounter = 0
            Ressorts.DIGITAL -> digitalCounter = 0
            Ressorts.REISEN -> reisenCounter = 0
            Ressorts.AUTO -> autoCounter = 0
            Ressorts.IMMOBILIEN -> immobilienCounter = 0
            Ressorts.FAMILIE -> familieCounter = 0
            Ressorts.DEALS -> dealsCounter = 0
            Ressorts.PERSPEKTIVEN -> perspektivenCounter = 0
            Ressorts.EARTH -> earthCounter = 0
            else -> Unit
        }
    }

    /**
     * Picks the event class for the ressort; ressorts without a case give null.
     */
    private fun getRessortTriggerReachedEvent(ressorts: Ressorts): SimpleFirebaseEvent? {
        return when (ressorts) {
            Ressorts.POLITIK -> PolitikPushIamTriggerEvent()
            Ressorts.FINANZEN -> FinanzenPushIamTriggerEvent()
            Ressorts.BOERSE -> BoersePushIamTriggerEvent()
            Ressorts.WISSEN -> WissenPushIamTriggerEvent()
            Ressorts.GESUNDHEIT -> GesundheitPushIamTriggerEvent()
            Ressorts.KULTUR -> KulturPushIamTriggerEvent()
            Ressorts.PANORAMA -> PanoramaPushIamTriggerEvent()
            Ressorts.SPORT -> SportPushIamTriggerEvent()
            Ressorts.DIGITAL -> DigitalPushIamTriggerEvent()
            Ressorts.REISEN -> ReisenPushIamTriggerEvent()
            Ressorts.AUTO -> AutoPushIamTriggerEvent()
            Ressorts.IMMOBILIEN -> ImmobilienPushIamTriggerEvent()
            Ressorts.FAMILIE -> FamiliePushIamTriggerEvent()
            Ressorts.DEALS -> DealsPushIamTriggerEvent()
            Ressorts.PERSPEKTIVEN -> PerspektivenPushIamTriggerEvent()
            Ressorts.EARTH -> EarthPushIamTriggerEvent()
            else -> null
        }
    }
}
