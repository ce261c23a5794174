/*
 * Fills the activity with VideoAutoPlaySettingsScreen and finishes when its back action fires. As
 * a Hilt entry point, the activity can supply the screen with Hilt view models.
 */
package de.obvovan.focus.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.ui.screen.video_auto_play_settings.VideoAutoPlaySettingsScreen

@AndroidEntryPoint
class VideoAutoPlaySettingsActivity : Hilt_VideoAutoPlaySettingsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            VideoAutoPlaySettingsScreen(onBackClick = { finish() })
        }
    }
}
