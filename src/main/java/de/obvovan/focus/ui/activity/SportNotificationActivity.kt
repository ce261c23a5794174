package de.obvovan.focus.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.ui.screen.sport_notification.SportNotificationScreen
import de.obvovan.focus.ui.theme.FolTheme

/**
 * The goal alarm settings: the alarm switch and its events, then the competitions and their teams
 * to be alarmed for (SportNotificationScreen's three pages).
 */
@AndroidEntryPoint
class SportNotificationActivity : Hilt_SportNotificationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            FolTheme {
                SportNotificationScreen(onBackClick = { finish() })
            }
        }
    }
}
