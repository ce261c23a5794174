/*
 * Bridges the CleverPush SDK to the app's PushNotificationManager contract. init configures the
 * SDK with a channel id picked from remote config for the stored environment, then deletes legacy
 * notification channels. Callback-based SDK calls are turned into suspend functions by handing a
 * CancellableContinuation to a listener object and suspending until that listener resumes it.
 * Sport notification choices live in one "categories" subscription attribute as SL_TEAM_ and
 * SL_MATCH_ prefixed ids plus event type ids, and each change first needs a SportLive topic to
 * exist. Whether a football notification is shown is decided locally from match and team
 * selections read from DataStorePrefsManager.
 */
package de.obvovan.focus.push

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.cleverpush.ChannelTopic
import com.cleverpush.CleverPush
import com.cleverpush.listener.SubscribedCallbackListener
import de.obvovan.focus.data.network.env.CleverPushNotificationEnv
import de.obvovan.focus.domain.manager.DataStorePrefsManager
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.domain.model.SportNotificationEventType
import de.obvovan.focus.domain.model.TopicModel
import de.obvovan.focus.push.football.notification.FootballNotification
import de.obvovan.focus.tracking.CrashlyticsTracker
import de.obvovan.focus.ui.screen.sport_notification_teams.model.SportNotificationTeam
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlin.coroutines.resume
import org.json.JSONArray

class CleverPushMigrationManager(
    private val context: Context,
    internal val dataStorePrefsManager: DataStorePrefsManager,
    private val sharedPrefsManager: SharedPrefsManager,
    private val remoteConfigManager: RemoteConfigManager,
) : PushNotificationManager {

    /**
     * Parent job for scope, so cancelling it cancels every coroutine launched in scope.
     */
    private val job: CompletableJob = Job()
    /**
     * Runs on Dispatchers.Default; it is internal, so launches must come from elsewhere in the
     * module.
     */
    internal val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Replaces the whole "categories" attribute rather than adding to it, so categories missing
     * from the arguments are dropped. Team entries come first, then event type ids, then matches.
     * For example, team 12, one event type and match 99 give [SL_TEAM_12, <event type id>,
     * SL_MATCH_99].
     */
    internal fun saveSportNotificationCleverPushAttributes(
        teams: List<SportNotificationTeam>,
        matchIds: Set<String>,
        eventTypes: List<SportNotificationEventType>,
    ) {
        val categories = mutableListOf<String>()

        categories.addAll(teams.map { "SL_TEAM_${it.id}" })
        categories.addAll(eventTypes.map { it.id })
        categories.addAll(matchIds.map { "SL_MATCH_${it}" })

        CleverPush.getInstance(context).setSubscriptionAttribute("categories", categories.toTypedArray())
    }

    /**
     * Subscribes to the channel and then sets the given topics, together with any SportLive
     * topics that are already subscribed, in a single [subscribeToTopicsById] call.
     */
    override suspend fun subscribeToTopics(topicModels: List<TopicModel>): Boolean {
        return try {
            val subscribed = subscribeToChannel()
            // If the channel subscription fails, no topics are set and the caller gets false.
            if (!subscribed) return false

            // A SportLive topic that is already in topicModels ends up twice in this list, once
            // from here and once from the merge below.
            val topics = topicModels.map { it.id }.toMutableList()

            getSportLiveTopics().filter { hasSubscriptionToTopic(it.id) }
                .let { topics.addAll(it.map { topic -> topic.id }) }

            subscribeToTopicsById(topics.toTypedArray())
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun init() {
        val channelId = getChannelIdByEnvironment()
        // The options are set before init(...) on the same instance. channelId may be null when
        // remote config has no id for the environment.
        CleverPush.getInstance(context).apply {
            setKeepTargetingDataOnUnsubscribe(true)
            setAutoResubscribe(true)
            setIgnoreDisabledNotificationPermission(true)
            setAutoRequestNotificationPermission(false)
            init(channelId, null, null, null, true)
        }
        // Runs on every init, so the legacy channels are deleted again each time if they reappear.
        removeOldChannelIds()
    }

    // First available SportLive topic, if any
    private suspend fun getSportLiveTopic(): TopicModel? {
        return getSportLiveTopics().firstOrNull()
    }

    fun clearSportNotificationAttributes() {
        // Writes an empty array, which clears team, match and event type categories together.
        CleverPush.getInstance(context).setSubscriptionAttribute("categories", arrayOf())
    }

    override fun getSportLiveAttributes(): List<String> {
        val subscriptionAttribute =
            CleverPush.getInstance(context).getSubscriptionAttribute("categories")
        val list = mutableListOf<String>()
        // Any value that is not a JSONArray, including an unset attribute, gives an empty list.
        if (subscriptionAttribute is JSONArray) {
            for (i in 0 until subscriptionAttribute.length()) {
                list.add(subscriptionAttribute.getString(i))
            }
        }
        return list
    }

    override suspend fun isSubscribedToSportLiveTopic(): Boolean {
        val topicIds = getSportLiveTopics().map { it.id }
        return topicIds.any { hasSubscriptionToTopic(it) }
    }

    override suspend fun getAvailableTopics(): List<TopicModel> {
        val topics = mutableListOf<TopicModel>()
        // The value this coroutine resumes with is discarded. The result is the topics list, which
        // the listener receives by reference.
        suspendCancellableCoroutine<List<TopicModel>> { continuation ->
            CleverPush.getInstance(context).getAvailableTopics(
                AvailableTopicsListener(continuation, topics, this),
            )
        }
        return topics
    }

    /**
     * Custom data values are read as strings. An absent description or iconUrl becomes null. For
     * the flags, null.toString() is "null", so an absent key is false and only a case-insensitive
     * "true" is true.
     */
    internal fun mapTopic(topic: ChannelTopic) = TopicModel(
        id = topic.getId(),
        externalId = topic.getExternalId(),
        name = topic.getName(),
        description = topic.getCustomData()["description"]?.toString(),
        iconUrl = topic.getCustomData()["iconUrl"]?.toString(),
        mainTopic = topic.getCustomData()["mainTopic"].toString().toBoolean(),
        defaultEnabled = topic.getCustomData()["defaultEnabled"].toString().toBoolean(),
    )

    override suspend fun getSportLiveTopics(): List<TopicModel> {
        val topics = mutableListOf<TopicModel>()
        // Same pattern as getAvailableTopics. Which topics count as SportLive is up to
        // SportLiveTopicsListener, which fills topics.
        suspendCancellableCoroutine<List<TopicModel>> { continuation ->
            CleverPush.getInstance(context).getAvailableTopics(
                SportLiveTopicsListener(continuation, topics, this),
            )
        }
        return topics
    }

    override fun hasSubscriptionToTopic(id: String) =
        CleverPush.getInstance(context).hasSubscriptionTopic(id)

    override suspend fun hasSubscriptionToTopicByExternalId(externalId: String): Boolean {
        // Fetches the full topic list on every call. False when no topic has this externalId.
        val topic = getAvailableTopics().firstOrNull { it.externalId == externalId }
        if (topic != null) {
            return hasSubscriptionToTopic(topic.id)
        }
        return false
    }

    /**
     * On success it records that notification permission was requested and stores the subscription
     * id, which may be null. Any exception gives false, and neither pref is written.
     */
    private suspend fun subscribeToChannel(): Boolean {
        return try {
            val subscriptionId = subscribe()
            sharedPrefsManager.hasRequestedNotificationPermission = true
            sharedPrefsManager.cleverPushSubscriptionId = subscriptionId
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The SDK call starts on Dispatchers.IO. SubscribeCallbackListener resumes the coroutine with
     * the subscription id or with an error.
     */
    private suspend fun subscribe(): String? {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                CleverPush.getInstance(context).subscribe(SubscribeCallbackListener(continuation))
            }
        }
    }

    private suspend fun subscribeToTopicsById(topics: Array<String>) {
        withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<Unit> { continuation ->
                CleverPush.getInstance(context)
                    .setSubscriptionTopics(topics, TopicsByIdSubscriptionListener(continuation))
            }
        }
    }

    /**
     * The topic is looked up before suspending. If no SportLive topic exists, it resumes false
     * without contacting the SDK. Otherwise it subscribes to the channel first, and only on
     * success adds the topic. SportTopicSubscriptionListener then gets the continuation and is
     * responsible for resuming it.
     */
    private suspend fun subscribeToCleverPushSportTopic(): Boolean {
        val topic = getSportLiveTopic()
        return suspendCancellableCoroutine { continuation ->
            if (topic == null) {
                continuation.resume(false)
            } else {
                val cleverPush = CleverPush.getInstance(context)
                cleverPush.subscribe(object : SubscribedCallbackListener {
                    override fun onSuccess(subscriptionId: String) {
                        sharedPrefsManager.cleverPushSubscriptionId = subscriptionId
                        cleverPush.addSubscriptionTopic(
                            topic.id,
                            SportTopicSubscriptionListener(this@CleverPushMigrationManager, continuation, topic),
                        )
                    }

                    // Subscription failures are logged with the topic id and stack trace, and the
                    // result is false, so the topic is never added.
                    override fun onFailure(throwable: Throwable) {
                        CrashlyticsTracker.logException(
                            RuntimeException(
                                "Error subscribing to CleverPush SportLive topic with id: ${topic.id} -> ${throwable.stackTraceToString()}",
                            ),
                        )
                        continuation.resume(false)
                    }
                })
            }
        }
    }

    /**
     * Removes only the SportLive topic. No channel-level call is made here, and it resumes false
     * when no SportLive topic exists.
     */
    private suspend fun unsubscribeFromCleverPushSportNotificationTopic(): Boolean {
        val topic = getSportLiveTopic()
        return suspendCancellableCoroutine { continuation ->
            if (topic == null) {
                continuation.resume(false)
            } else {
                CleverPush.getInstance(context).removeSubscriptionTopic(
                    topic.id,
                    SportNotificationUnsubscribeListener(Any(), continuation, this, topic),
                )
            }
        }
    }

    /**
     * Does nothing when no topic has this externalId or when the channel subscription fails. The
     * caller gets no signal in either case.
     */
    override suspend fun subscribeToTopicAsync(externalId: String) {
        val topic = getAvailableTopics().firstOrNull { it.externalId == externalId }
        if (topic != null) {
            if (!subscribeToChannel()) return

            suspendCancellableCoroutine<Unit> { continuation ->
                CleverPush.getInstance(context)
                    .addSubscriptionTopic(topic.id, TopicAsyncSubscriptionListener(continuation))
            }
        }
    }

    /**
     * Not suspending: it returns at once, and the topic is added later in the SDK callback.
     * Nothing happens if no topic matches.
     */
    override fun subscribeToTopic(externalId: String) {
        CleverPush.getInstance(context).getAvailableTopics {
            val matchingTopic = it.firstOrNull { it.externalId == externalId }
            if (matchingTopic != null) {
                CleverPush.getInstance(context).addSubscriptionTopic(matchingTopic.id)
            }
        }
    }

    /**
     * Silently a no-op when no topic matches. Otherwise it suspends until UnsubscribeTopicListener
     * resumes.
     */
    override suspend fun unsubscribeToTopic(externalId: String) {
        val topic = getAvailableTopics().firstOrNull { it.externalId == externalId }
        if (topic != null) {
            suspendCancellableCoroutine<Unit> { continuation ->
                CleverPush.getInstance(context)
                    .removeSubscriptionTopic(topic.id, UnsubscribeTopicListener(continuation))
            }
        }
    }

    private fun removeOldChannelIds() {
        // Notification channels only exist from API 26 (O), so older devices skip the deletion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.deleteNotificationChannel("breaking_news")
            notificationManager.deleteNotificationChannel("ressorts")
            notificationManager.deleteNotificationChannel("football_alarm")
        }
    }

    private fun getChannelIdByEnvironment(): String? {
        // Falls back to LIVE when no environment has been stored.
        val environment = sharedPrefsManager.cleverPushNotificationEnv ?: CleverPushNotificationEnv.LIVE
        return remoteConfigManager.getCleverPushChannelIdByEnvironment(environment.key)
    }

    override fun checkIfNotificationsAreActive() =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * true subscribes to the channel and the SportLive topic, false removes the topic. Both return
     * false when no SportLive topic exists.
     */
    override suspend fun changeSubscriptionToSportLiveTopic(isSubscribed: Boolean): Boolean {
        return if (isSubscribed) {
            subscribeToCleverPushSportTopic()
        } else {
            unsubscribeFromCleverPushSportNotificationTopic()
        }
    }

    /**
     * A team change is applied only when a SportLive topic exists and the user is subscribed to
     * it; otherwise it is silently ignored. For example, teamId 12 with isSubscribed true pushes
     * SL_TEAM_12 onto "categories".
     */
    override suspend fun subscribeSportNotificationTeam(teamId: String, isSubscribed: Boolean) {
        val cleverPush = CleverPush.getInstance(context)
        val topic = getSportLiveTopic()

        if (topic == null) {
            return
        }

        if (cleverPush.hasSubscriptionTopic(topic.id)) {
            val categoryToSubscribe = "SL_TEAM_$teamId"
            if (isSubscribed) {
                cleverPush.pushSubscriptionAttributeValue(
                    "categories",
                    categoryToSubscribe,
                )
            } else {
                cleverPush.pullSubscriptionAttributeValue(
                    "categories",
                    categoryToSubscribe,
                )
            }
        }
    }

    /**
     * Unlike teams, matches only need a SportLive topic to exist, not an active subscription to
     * it. For example, matchId 99 pushes or pulls SL_MATCH_99.
     */
    override suspend fun subscribeSportNotificationMatch(matchId: String, isSubscribed: Boolean) {
        val cleverPush = CleverPush.getInstance(context)
        val topic = getSportLiveTopic()

        if (topic == null) {
            return
        }

        val categoryToSubscribe = "SL_MATCH_$matchId"
        if (isSubscribed) {
            cleverPush.pushSubscriptionAttributeValue(
                "categories",
                categoryToSubscribe,
            )
        } else {
            cleverPush.pullSubscriptionAttributeValue(
                "categories",
                categoryToSubscribe,
            )
        }
    }

    /**
     * The event type id is stored as it is, with no prefix, under the same existence check as
     * matches.
     */
    override suspend fun subscribeSportNotificationEventType(
        eventType: SportNotificationEventType,
        isSubscribed: Boolean,
    ) {
        val cleverPush = CleverPush.getInstance(context)
        val topic = getSportLiveTopic()

        if (topic == null) {
            return
        }

        if (isSubscribed) {
            cleverPush.pushSubscriptionAttributeValue(
                "categories",
                eventType.id,
            )
        } else {
            cleverPush.pullSubscriptionAttributeValue(
                "categories",
                eventType.id,
            )
        }
    }

    override fun isSubscribedToSportNotificationMatch(matchId: String): Boolean {
        // Blocks the calling thread until the DataStore flow emits its first value. The local
        // match set is checked, not the CleverPush attribute.
        return runBlocking {
            dataStorePrefsManager.sportNotificationMatches.first().contains(matchId)
        }
    }

    /**
     * Blocks until both DataStore reads finish. A match in the saved match set wins first.
     * Otherwise, with no selected teams the result is false, and with selected teams it is true if
     * either side matches. For example, eventId not saved, selected team "5", teamHomeId "5" gives
     * true.
     */
    override fun shouldBeDisplayed(footballNotification: FootballNotification): Boolean {
        runBlocking {
            val matchIds = dataStorePrefsManager.sportNotificationMatches.first()
            if (matchIds.contains(footballNotification.eventId)) {
                return@runBlocking true
            }

            val teams = dataStorePrefsManager.sportNotificationTeams.first()
            val subscribedTeams = teams.filter { it.selected }

            if (subscribedTeams.isEmpty()) {
                return@runBlocking false
            }

            subscribedTeams.any {
                it.id == footballNotification.teamAwayId || it.id == footballNotification.teamHomeId
            }
        }.let { shouldBeDisplayed ->
            return shouldBeDisplayed
        }
    }
}
