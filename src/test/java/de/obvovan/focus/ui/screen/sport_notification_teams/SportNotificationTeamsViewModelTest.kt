/*
 * Tests SportNotificationTeamsViewModel for the BUNDESLIGA competition with a real
 * SportNotificationRepositoryImpl. Its Retrofit FolAppApi points at a StandInServer started over
 * the temporary folder. setUp writes the teams JSON, starts the server, seeds the remote-config
 * channel id, runs the push manager's init, registers the SportLive topic and fires the network
 * callbacks, and tearDown stops the server. The failure test deletes the teams file before the
 * first request and writes it back before the retry.
 */
package de.obvovan.focus.ui.screen.sport_notification_teams

import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cleverpush.ChannelTopic
import com.cleverpush.CleverPush
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.obvovan.focus.FolApplication
import de.obvovan.focus.data.network.api.FolAppApi
import de.obvovan.focus.domain.repo.SportNotificationRepositoryImpl
import de.obvovan.focus.domain.repo.remoteConfigManager
import de.obvovan.focus.standin.StandInServer
import de.obvovan.focus.ui.screen.sport_notification_teams.model.SportNotificationTeamsUiModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File

/**
 * The goal alarm's teams page over the sport data of the stand-in server (GoalAlarmTest runs a team
 * found by search, chosen, saved and subscribed): without the SportLive topic a chosen team is saved
 * but not subscribed; a failed request shows the error and retry loads the teams.
 */
@RunWith(RobolectricTestRunner::class)
class SportNotificationTeamsViewModelTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app: FolApplication = ApplicationProvider.getApplicationContext()
    private val cleverPush get() = CleverPush.getInstance(app)
    /**
     * Assigned in setUp once the teams file is written, and stopped after each test.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        writeTeams()
        server = StandInServer(folder.root).start()
        val channelIds = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("clever_push_channel_ids" to """{"live":"channel-1"}"""))
        while (!channelIds.isComplete) Thread.sleep(10)
        app.pushNotificationManager.init()
        cleverPush.setChannelTopics(listOf(ChannelTopic("sl", "SportLive", "SPORTLIVE", mapOf("topicType" to "SPORTLIVE"))))
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
    }

    /**
     * The relative path is the same one GoalAlarmTest hands to NewsServer for its teams JSON.
     */
    private val teamsFile get() = File(folder.root, "sport-data/football/competition-participants.json")

    private fun writeTeams() {
        // mkdirs creates sport-data/football if it is missing. writeText replaces any earlier
        // content, so writeTeams can run again after a delete.
        teamsFile.apply { parentFile.mkdirs() }.writeText(
            """{"success":true,"teams":[{"iconCode":"fcb","id":"7","name":"FCB","nameLong":"FC Bayern München"},""" +
                """{"iconCode":"bvb","id":"9","name":"BVB","nameLong":"Borussia Dortmund"}]}"""
        )
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun viewModel(): SportNotificationTeamsViewModel {
        // Retrofit needs a base URL that ends in '/'. Trimming and then appending one slash gives
        // exactly one, whether or not server.url ends with a slash.
        val api = Retrofit.Builder().baseUrl(server.url.trimEnd('/') + "/")
            .addConverterFactory(MoshiConverterFactory.create()).build().create(FolAppApi::class.java)
        val repository = SportNotificationRepositoryImpl(app.dataStorePrefsManager, api, remoteConfigManager(), app.pushNotificationManager)
        // Every call builds a new api, a new repository and a new view model, all reading the same
        // app DataStore and push manager.
        return SportNotificationTeamsViewModel("BUNDESLIGA", repository)
    }

    /**
     * Waits until the UI model is in the Teams state, then returns (name, selected) pairs in list
     * order. If another state persists for 30 s, the test fails inside idleUntil.
     */
    private fun SportNotificationTeamsViewModel.teams(): List<Pair<String, Boolean>> {
        idleUntil { teamsUiModelFlow.value is SportNotificationTeamsUiModel.Teams }
        return (teamsUiModelFlow.value as SportNotificationTeamsUiModel.Teams).teamList.map { it.name to it.selected }
    }

    private fun categories(): List<String> {
        // If the attribute is missing or is not a JSONArray, this returns an empty list instead of
        // throwing, so 'nothing subscribed' compares as empty.
        val array = cleverPush.getSubscriptionAttribute("categories") as? JSONArray ?: return emptyList()
        return (0 until array.length()).map { array.getString(it) }
    }

    @Test
    fun withoutTheSportLiveTopicTheTeamIsSavedButNotSubscribed() {
        val viewModel = viewModel()
        // teams() is called only for its wait, and its result is discarded. The first entry of the
        // Teams state is then taken, which by the JSON's order is Bayern, id 7.
        val bayern = (viewModel.teams().let { viewModel.teamsUiModelFlow.value as SportNotificationTeamsUiModel.Teams }).teamList.first()
        viewModel.onTeamSwitchCheckedChange(bayern, true)
        // Waits until the list reports Bayern as selected, then checks the stored teams and the
        // subscription categories.
        idleUntil { viewModel.teams().first().second }

        assertEquals(listOf("7" to true), runBlocking { app.dataStorePrefsManager.sportNotificationTeams.first() }.map { it.id to it.selected })
        assertEquals(emptyList<String>(), categories())
    }

    @Test
    fun failedTeamsRequestShowsTheErrorAndRetryLoadsThem() {
        // The file is deleted before the view model exists, so its first teams request already
        // fails.
        teamsFile.delete()
        val viewModel = viewModel()
        idleUntil { viewModel.teamsUiModelFlow.value == SportNotificationTeamsUiModel.Error }

        writeTeams()
        // The file is back in place when retry is called, so the second load returns both teams
        // from the JSON.
        viewModel.onRetryClicked()
        assertEquals(2, viewModel.teams().size)
    }

    /**
     * Works the same way as in GoalAlarmTest: it drains the looper in 10 ms steps for up to 30 s,
     * then makes a final assertTrue on the condition.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
