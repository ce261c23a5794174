package de.obvovan.focus

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import dagger.hilt.android.EntryPointAccessors
import de.obvovan.focus.article.ArticleActivity
import de.obvovan.focus.di.AppModule
import de.obvovan.focus.di.DataModule
import de.obvovan.focus.push.CleverPushMigrationManager
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.standin.StandInServer
import de.obvovan.focus.tracking.AppStartType
import de.obvovan.focus.util.IntentUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The app starts as Android starts it: FolApplication from the manifest with its Dagger component,
 * then the launcher activity on the home overview, whose feed comes from the stand-in server
 * through the app's host settings.
 */
@RunWith(AndroidJUnit4::class)
class FolApplicationStartTest {

    /**
     * Each test gets a fresh root folder, deleted afterwards, for startServer to write into.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * This holds only the most recently started server. The retry test therefore stops its first
     * server by hand before the restart overwrites this field.
     */
    private var server: StandInServer? = null

    private val app: FolApplication
        get() = ApplicationProvider.getApplicationContext<Context>() as FolApplication

    @After
    fun stopServer() {
        // The ?. skips the component test, which starts no server.
        server?.stop()
    }

    /**
     * The retry test passes the old url's port, so the host preferences written earlier reach the
     * restarted server.
     */
    private fun startServer(port: Int = 0): String {
        // There is one teaser under top_news and one in the Politik section. The expected strings
        // join each teaser's overhead and headline.
        File(folder.root, "index.json").writeText(
            """
            {"top_news": {"title": "Top", "url": "/", "items": [
                {"type": "articleteaser", "id": "1", "url": "/politik/haushalt_id_1.html", "overhead": "Bundestag", "headline": "Haushalt beschlossen", "timestamp": 1765843200}
            ]},
            "ressortSections": [{"title": "Politik", "url": "/politik/", "items": [
                {"type": "articleteaser", "id": "2", "url": "/politik/wahl_id_2.html", "overhead": "Landtag", "headline": "Neues Wahlrecht", "timestamp": 1765832400}
            ]}]}
            """.trimIndent(),
        )
        // The server is stored for the @After method to stop; only its url goes back to the
        // caller.
        return StandInServer(folder.root, port).start().also { server = it }.url
    }

    @Test
    fun theApplicationGetsItsMembersAndSingletonsFromTheComponent() {
        assertSame(app, FolApplication.instance)
        assertTrue(app.pushNotificationManager is CleverPushMigrationManager)
        // The field and the entry point give the same object, so the component provides the prefs
        // manager as a singleton.
        assertSame(
            app.dataStorePrefsManager,
            EntryPointAccessors.fromApplication(app, AppModule.DataStorePrefsEntryPoint::class.java).dataStorePrefsManager,
        )
        val database = EntryPointAccessors.fromApplication(app, DataModule.DatabaseEntryPoint::class.java)
        assertSame(database.database, database.database)
        // Two separate entry-point lookups return one instance.
        assertSame(
            EntryPointAccessors.fromApplication(app, AppModule.SharedPrefsManagerEntryPoint::class.java).sharedPrefsManager(),
            EntryPointAccessors.fromApplication(app, AppModule.SharedPrefsManagerEntryPoint::class.java).sharedPrefsManager(),
        )
        // The network state follows Android's callback, which the application registers.
        assertTrue(shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.isNotEmpty())
    }

    @Test
    fun theLauncherOpensOnTheHomeOverviewWithTheServersFeed() {
        HomeScreen.pointAppAt(app, startServer())
        // The launcher intent is resolved from the manifest; the !! fails the test if the package
        // declares none.
        val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<MainActivity>(launchIntent).use { scenario ->
            scenario.onActivity { activity ->
                assertSame(app.pushNotificationManager, activity.pushNotificationManager)
                val teasers = listOf("Bundestag | Haushalt beschlossen", "Landtag | Neues Wahlrecht")
                // Polling is needed because the feed arrives asynchronously. The result is not
                // asserted here, so a timeout is reported by the equality check below with both
                // lists.
                HomeScreen.runLooperUntil { HomeScreen.teasers(activity) == teasers }
                assertEquals(teasers, HomeScreen.teasers(activity))
                assertEquals(listOf("Home", "Politik"), HomeScreen.tabs(activity))
            }
        }
    }

    @Test
    fun withTheServerDownTheOverviewOffersRetryWhichLoadsTheFeedOnceTheServerIsBack() {
        val url = startServer()
        // Stopping the server right away leaves a url that no longer answers, so the first load
        // fails.
        server!!.stop()
        HomeScreen.pointAppAt(app, url)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(HomeScreen.runLooperUntil { HomeScreen.retryButton(activity) != null })
                assertEquals(emptyList<String>(), HomeScreen.teasers(activity))

                // The server is restarted before the click, so the retry request finds it.
                startServer(Uri.parse(url).port)
                HomeScreen.retryButton(activity)!!.performClick()
                assertTrue(HomeScreen.runLooperUntil { HomeScreen.teasers(activity).isNotEmpty() })
                assertEquals(null, HomeScreen.retryButton(activity))
                assertEquals(listOf("Home", "Politik"), HomeScreen.tabs(activity))
            }
        }
    }

    @Test
    fun theMainActivityFollowsTheExtrasItsCallersSend() {
        HomeScreen.pointAppAt(app, startServer())
        // An ActivityController is used here because newIntent delivers the later intents to the
        // running activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        assertTrue(HomeScreen.runLooperUntil { HomeScreen.tabs(activity).isNotEmpty() })
        // Clearing the queue makes the nextStartedActivity read below return only what the article
        // intent starts.
        shadowOf(activity).clearNextStartedActivities()

        controller.newIntent(IntentUtils.createStartMainWithRessortIntent(activity, Ressorts.POLITIK))
        assertTrue(HomeScreen.runLooperUntil { HomeScreen.selectedTab(activity) == "Politik" })

        val articleIntent = Intent(activity, ArticleActivity::class.java).setData(Uri.parse("https://www.focus.example/politik/wahl_id_2.html"))
        // The activity is expected to forward to ArticleActivity. It keeps the article's data and
        // passes the start type as a string extra.
        controller.newIntent(IntentUtils.createStartMainWithArticleIntent(activity, AppStartType.NEWS_PUSH, articleIntent))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, started.component?.className)
        assertEquals(articleIntent.data, started.data)
        assertEquals(AppStartType.NEWS_PUSH.toString(), started.getStringExtra(AppStartType.EXTRA_APP_START_TYPE))

        // A start with the deep-linking error type is expected to show the error string as a
        // toast.
        controller.newIntent(IntentUtils.createStartMainIntent(activity, AppStartType.DEEP_LINKING_ERROR))
        assertEquals(activity.getString(R.string.deep_linking_error), ShadowToast.getTextOfLatestToast())
    }
}
