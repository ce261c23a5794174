package de.obvovan.focus

import android.content.Context
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import dagger.hilt.android.EntryPointAccessors
import de.obvovan.focus.di.AppModule
import de.obvovan.focus.di.DataModule
import de.obvovan.focus.push.CleverPushMigrationManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The app starts as Android starts it: FolApplication from the manifest with its Dagger component,
 * then the launcher activity, whose members the component injects.
 */
@RunWith(AndroidJUnit4::class)
class FolApplicationStartTest {

    private val app: FolApplication
        get() = ApplicationProvider.getApplicationContext<Context>() as FolApplication

    @Test
    fun theApplicationGetsItsMembersAndSingletonsFromTheComponent() {
        assertSame(app, FolApplication.instance)
        assertTrue(app.pushNotificationManager is CleverPushMigrationManager)
        assertSame(
            app.dataStorePrefsManager,
            EntryPointAccessors.fromApplication(app, AppModule.DataStorePrefsEntryPoint::class.java).dataStorePrefsManager,
        )
        val database = EntryPointAccessors.fromApplication(app, DataModule.DatabaseEntryPoint::class.java)
        assertSame(database.database, database.database)
        assertSame(
            EntryPointAccessors.fromApplication(app, AppModule.SharedPrefsManagerEntryPoint::class.java).sharedPrefsManager(),
            EntryPointAccessors.fromApplication(app, AppModule.SharedPrefsManagerEntryPoint::class.java).sharedPrefsManager(),
        )
    }

    @Test
    fun theLauncherActivityGetsItsMembers() {
        val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<MainActivity>(launchIntent).use { scenario ->
            scenario.onActivity { activity ->
                assertSame(app.pushNotificationManager, activity.pushNotificationManager)
                assertNotNull(activity.permissionStateManager)
                assertNotNull(activity.ratingRepository)
                assertNotNull(activity.remoteConfigManager)
                assertSame(
                    EntryPointAccessors.fromApplication(app, AppModule.SharedPrefsManagerEntryPoint::class.java).sharedPrefsManager(),
                    activity.sharedPrefsManager,
                )
            }
        }
    }
}
