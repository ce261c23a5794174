package de.obvovan.focus

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.data.repo.RatingRepository
import de.obvovan.focus.domain.manager.PermissionStateManager
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.push.PushNotificationManager
import javax.inject.Inject

/**
 * The launcher: opens on the home overview, with the bottom navigation below the tab the
 * MainNavHostFragment shows. It is singleTop, so intents sent to a running instance arrive in
 * onNewIntent.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var pushNotificationManager: PushNotificationManager

    @Inject
    lateinit var permissionStateManager: PermissionStateManager

    @Inject
    lateinit var ratingRepository: RatingRepository

    @Inject
    lateinit var sharedPrefsManager: SharedPrefsManager

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    /**
     * The fragment that holds the tab the bottom navigation has selected.
     */
    val mainNavHostFragment: MainNavHostFragment?
        get() = supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as? MainNavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_nav_host_fragment, MainNavHostFragment())
                .commitNow()
        }
    }

    companion object {
        const val INTENT_EXTRA_UP_NAVIGATION = "de.obvovan.focus.extra.UP_NAVIGATION"
    }
}
