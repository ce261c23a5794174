/*
 * Shows the news push topic screen full screen, outside onboarding and outside a bottom sheet. The
 * notification permission state lives in a Compose state that is read on create and again on every
 * resume, so the screen redraws after the user returns from elsewhere. The settings action opens
 * the system notification settings for this app through a result launcher. The dismiss action
 * closes the activity.
 */
package de.obvovan.focus.ui.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.domain.manager.PermissionStateManager
import de.obvovan.focus.domain.model.PermissionState
import de.obvovan.focus.ui.screen.news_push.NewsPushScreen
import de.obvovan.focus.ui.screen.news_push.NewsPushViewModel
import de.obvovan.focus.ui.theme.FolTheme
import javax.inject.Inject

/**
 * The news push topics as a screen of its own (a "subscribe" deep link leads here): the topics
 * listed, selected and saved, the notification permission asked or the system settings opened,
 * as NewsPushBottomSheetFragment does in its sheet.
 */
@AndroidEntryPoint
class NewsPushActivity : Hilt_NewsPushActivity() {

    /**
     * Hilt fills this during super.onCreate, so it can be used from that call on but not earlier.
     */
    @Inject
    lateinit var permissionStateManager: PermissionStateManager
    /**
     * This starting value only lasts until onCreate reads the real state before the content is
     * set.
     */
    private val permissionState = mutableStateOf<PermissionState>(PermissionState.NeverRequested)
    /**
     * Resolved through the Hilt-aware factory that the base class supplies.
     */
    private val viewModel: NewsPushViewModel by viewModels()
    /**
     * Registered in onCreate, because a result launcher has to be registered before the activity
     * is started.
     */
    private lateinit var notificationSettingsLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back from the system settings only a granted permission saves the selection.
        notificationSettingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // The returned result is ignored, and the permission is read again instead.
                if (permissionStateManager.getNotificationState(this) == PermissionState.Granted) {
                    viewModel.saveSelectedTopics()
                }
            }
        // Read before setContent, so the first frame already shows the current state.
        permissionState.value = permissionStateManager.getNotificationState(this)
        // Reading permissionState.value inside the content subscribes the screen, so later
        // assignments redraw it.
        setContent {
            FolTheme {
                NewsPushScreen(
                    permissionState = permissionState.value,
                    onBoardingMode = false,
                    bottomSheetMode = false,
                    onGoToSettings = {
                        notificationSettingsLauncher.launch(
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                        )
                    },
                    onDismiss = { finish() },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Also runs after coming back from the settings screen, so a permission changed there
        // shows at once.
        permissionState.value = permissionStateManager.getNotificationState(this)
    }
}
