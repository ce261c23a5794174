/*
 * Drives NewsPushViewModel under Robolectric against the app's own objects. setUp seeds a
 * remote-config default with a live channel id and registers two CleverPush channel topics, and
 * only the first is flagged defaultEnabled. started() initialises the app's push notification
 * manager, builds the view model, collects its uiEvent flow into a list on the main dispatcher,
 * calls init with the given permission state and drains the main looper. Each test then clicks
 * topics or the save button and reads the last collected event, the topic list and CleverPush's
 * subscription state.
 */
package de.obvovan.focus.ui.screen.news_push

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cleverpush.ChannelTopic
import com.cleverpush.CleverPush
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.EntryPointAccessors
import de.obvovan.focus.FolApplication
import de.obvovan.focus.data.network.env.CleverPushNotificationEnv
import de.obvovan.focus.di.AppModule
import de.obvovan.focus.domain.model.PermissionState
import de.obvovan.focus.ui.screen.news_push.model.NewsPushUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The save button's rules: with the permission denied a selection leads to the system settings
 * while an empty one is saved at once; defaults apply only before the permission was ever asked;
 * a save the push service refuses shows the error and keeps the screen.
 */
@RunWith(RobolectricTestRunner::class)
class NewsPushViewModelTest {

    /**
     * The Robolectric application. The push manager, the shared prefs and CleverPush are all
     * reached through it, so what setUp and the tests set here is what started() works with.
     */
    private val app: FolApplication = ApplicationProvider.getApplicationContext()
    private val cleverPush get() = CleverPush.getInstance(app)
    /**
     * A getter that fetches the SharedPrefsManager from the Hilt graph through an entry point on
     * each access. started() passes it to the view model.
     */
    private val sharedPrefsManager get() =
        EntryPointAccessors.fromApplication(app, AppModule.SharedPrefsManagerEntryPoint::class.java).sharedPrefsManager()

    @Before
    fun setUp() {
        // setDefaultsAsync returns a Task. The loop below waits for it so that the push manager's
        // init in started() runs with this channel id present.
        val channelIds = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("clever_push_channel_ids" to """{"live":"channel-1"}"""))
        // Polls every 10 ms and has no timeout, so a task that never completes hangs the test.
        while (!channelIds.isComplete) Thread.sleep(10)
        // Only t1 carries defaultEnabled=true. This is why the second test sees t1 alone
        // preselected.
        cleverPush.setChannelTopics(listOf(
            ChannelTopic("t1", "Eilmeldungen", "BREAKING_NEWS", mapOf("defaultEnabled" to "true")),
            ChannelTopic("t2", "Politik", "news_push_politics", emptyMap()),
        ))
    }

    /**
     * The push manager is initialised before the view model is built, and the collector is
     * launched before init is called. Afterwards the main looper is drained so that init's work
     * and the first events are handled before the pair is returned.
     */
    private fun started(permission: PermissionState): Pair<NewsPushViewModel, MutableList<NewsPushUiEvent>> {
        app.pushNotificationManager.init()
        val viewModel = NewsPushViewModel(sharedPrefsManager, app.pushNotificationManager)
        val events = mutableListOf<NewsPushUiEvent>()
        // The collecting coroutine is dispatched onto the main looper, which Robolectric runs only
        // when idle() drains it. The events list fills from that point on.
        CoroutineScope(Dispatchers.Main).launch { viewModel.uiEvent.collect { events += it } }
        viewModel.init(false, permission)
        idle()
        return viewModel to events
    }

    private fun idle() {
        // Twenty rounds of draining the main looper with a 10 ms sleep between rounds, about 200
        // ms of wall time. This lets work done off the main thread post its results back. There is
        // no condition to wait for, so slower work can still be missed.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /**
     * Reduces the current topic list to (name, isSubscribed) pairs in list order, so each
     * assertion checks the order as well as the flags.
     */
    private fun selection(viewModel: NewsPushViewModel) = viewModel.availableTopicsFlow.value.map { it.name to it.isSubscribed }

    @Test
    fun deniedPermissionSendsASelectionToTheSettingsAndSavesAnEmptyOneAtOnce() {
        val (viewModel, events) = started(PermissionState.Denied)
        // With the permission denied, neither topic is preselected, not even t1 with its
        // defaultEnabled flag.
        assertEquals(listOf("Eilmeldungen" to false, "Politik" to false), selection(viewModel))

        // Nothing is selected yet, so saving while the permission is denied dismisses the screen
        // straight away.
        viewModel.manageSaveButtonOperations(PermissionState.Denied)
        idle()
        assertEquals(NewsPushUiEvent.OnDismiss, events.last())

        // After t2 is selected, the same save leads to the notification settings instead, and
        // CleverPush does not subscribe t2.
        viewModel.onTopicClick("t2")
        viewModel.manageSaveButtonOperations(PermissionState.Denied)
        idle()
        assertEquals(NewsPushUiEvent.OnGoToNotificationSettings, events.last())
        assertFalse(cleverPush.hasSubscriptionTopic("t2"))
    }

    @Test
    fun defaultTopicsAreChosenOnlyBeforeThePermissionWasAsked() {
        // Each started() call builds a fresh view model on the same app. NeverRequested applies
        // t1's defaultEnabled flag, while ShouldShowRationale leaves both topics off.
        assertEquals(listOf("Eilmeldungen" to true, "Politik" to false), selection(started(PermissionState.NeverRequested).first))
        assertEquals(listOf("Eilmeldungen" to false, "Politik" to false), selection(started(PermissionState.ShouldShowRationale).first))
    }

    @Test
    fun aSaveThePushServiceRefusesShowsTheErrorAndKeepsTheScreen() {
        // the stage environment has no channel id: the push service can't subscribe
        sharedPrefsManager.cleverPushNotificationEnv = CleverPushNotificationEnv.STAGE
        // The STAGE setting is written before started(), so both the push manager's init and the
        // save run with it.
        val (viewModel, events) = started(PermissionState.Granted)
        viewModel.onTopicClick("t2")
        viewModel.manageSaveButtonOperations(PermissionState.Granted)
        idle()

        // single() also fails the test if the refused save produced more than one alert.
        val alert = events.filterIsInstance<NewsPushUiEvent.OnShowAlert>().single()
        assertEquals(de.obvovan.focus.R.string.news_push_screen_alert_dialog_error_title, alert.title)
        // OnDismiss must be absent from the whole event list, not just from the last entry, which
        // means the screen stays open.
        assertFalse(NewsPushUiEvent.OnDismiss in events)
        assertFalse(cleverPush.hasSubscriptionTopic("t2"))
    }
}
