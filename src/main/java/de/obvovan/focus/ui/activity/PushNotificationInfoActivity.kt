package de.obvovan.focus.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.ui.screen.push_notification_info.PushNotificationInfoScreen
import de.obvovan.focus.ui.theme.FolTheme

/**
 * Geek tool: the push channel and subscription ids, the topics and the sport attributes of this
 * device, and the push environment to switch to.
 */
@AndroidEntryPoint
class PushNotificationInfoActivity : Hilt_PushNotificationInfoActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            FolTheme {
                PushNotificationInfoScreen(onBackClick = { finish() })
            }
        }
    }
}
