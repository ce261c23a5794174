package de.obvovan.focus.ui.screen.news_push

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cleverpush.ChannelTopic
import com.cleverpush.CleverPush
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.EntryPointAccessors
import de.obvovan.focus.FolApplication
import de.obvovan.focus.MainActivity
import de.obvovan.focus.di.AppModule
import de.obvovan.focus.domain.model.NewsPushEvent
import de.obvovan.focus.ui.activity.NewsPushActivity
import de.obvovan.focus.ui.widget.breaking_news.BreakingNewsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The news push topics. The first start offers them in their bottom sheet: the chosen ones are
 * saved at the push service once the notification permission is granted, and the breaking-news
 * widget hears that the sheet closed. Their own screen, with the permission denied, sends to the
 * system settings and saves when it was granted there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class NewsPushTopicsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: FolApplication = ApplicationProvider.getApplicationContext()
    private val cleverPush get() = CleverPush.getInstance(app)

    @Test
    fun topicsChosenInTheOnboardingSheetAreSavedOnceThePermissionIsGranted() {
        val channelIds = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("clever_push_channel_ids" to """{"live":"channel-1"}"""))
        while (!channelIds.isComplete) Thread.sleep(10)
        cleverPush.setChannelTopics(listOf(
            ChannelTopic("t1", "Eilmeldungen", "BREAKING_NEWS", mapOf("defaultEnabled" to "true")),
            ChannelTopic("t2", "Politik", "news_push_politics", emptyMap()),
            ChannelTopic("t3", "Sport", "news_push_sport", emptyMap()),
        ))

        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)).use { scenario ->
            lateinit var breakingNews: BreakingNewsViewModel
            scenario.onActivity { activity ->
                val sheet = activity.supportFragmentManager.fragments.filterIsInstance<NewsPushBottomSheetFragment>().single()
                breakingNews = BreakingNewsViewModel(app.pushNotificationManager, sheet.newsPushEventChannel, sheet.permissionStateManager)
            }
            val heard = CoroutineScope(Dispatchers.Default).async { breakingNews.newsPushEvent.first() }

            // a topic is chosen on its circle, above its name; the default one is chosen already
            compose.onNodeWithText("Politik").performScrollTo().performTouchInput { click(Offset(centerX, -34.dp.toPx())) }
            compose.onNodeWithText("Speichern").performClick()
            compose.waitForIdle()
            assertFalse(cleverPush.hasSubscriptionTopic("t2"))

            scenario.onActivity { activity ->
                val request = shadowOf(activity).lastRequestedPermission
                assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
                shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            }
            idleUntil { heard.isCompleted }

            assertEquals(listOf(true, true, false), listOf("t1", "t2", "t3").map { cleverPush.hasSubscriptionTopic(it) })
            assertEquals(NewsPushEvent.OnDismiss, runBlocking { heard.await() })
            breakingNews.checkBreakingNewsSubscription()
            idleUntil { breakingNews.isBreakingNewsSubscribed.value }
            scenario.onActivity { activity ->
                assertTrue(activity.supportFragmentManager.fragments.none { it is NewsPushBottomSheetFragment })
            }
        }
    }

    @Test
    fun withThePermissionDeniedTheScreenSendsToTheSettingsAndSavesWhenItWasGrantedThere() {
        val channelIds = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("clever_push_channel_ids" to """{"live":"channel-1"}"""))
        while (!channelIds.isComplete) Thread.sleep(10)
        app.pushNotificationManager.init()
        cleverPush.setChannelTopics(listOf(ChannelTopic("t1", "Politik", "news_push_politics", emptyMap())))
        EntryPointAccessors.fromApplication(app, AppModule.SharedPrefsManagerEntryPoint::class.java).sharedPrefsManager()
            .hasRequestedNotificationPermission = true

        ActivityScenario.launch(NewsPushActivity::class.java).use { scenario ->
            compose.onNodeWithText("Politik").performScrollTo().performTouchInput { click(Offset(centerX, -34.dp.toPx())) }
            compose.onNodeWithText("Speichern").performClick()
            compose.waitForIdle()
            lateinit var screen: Activity
            scenario.onActivity { activity ->
                screen = activity
                val settings = shadowOf(activity).nextStartedActivityForResult
                assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.intent.action)
                assertFalse(cleverPush.hasSubscriptionTopic("t1"))
                shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
                shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
            }
            idleUntil { cleverPush.hasSubscriptionTopic("t1") }
            idleUntil { screen.isFinishing }
        }
    }

    /** The save runs on the IO dispatcher and comes back on the main looper. */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
