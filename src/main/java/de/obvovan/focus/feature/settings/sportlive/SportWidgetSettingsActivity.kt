/*
 * Shows the sport widget settings screen inside the app's Compose theme. The screen's back action
 * finishes the activity, which returns to whatever screen started it.
 */
package de.obvovan.focus.feature.settings.sportlive

import android.os.Bundle
import androidx.activity.compose.setContent
import de.obvovan.focus.feature.settings.sportlive.ui.SportWidgetSettingsScreen
import de.obvovan.focus.ui.theme.FolTheme

class SportWidgetSettingsActivity : Hilt_SportWidgetSettingsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            FolTheme {
                SportWidgetSettingsScreen(
                    onBackClick = { finish() },
                )
            }
        }
    }
}
