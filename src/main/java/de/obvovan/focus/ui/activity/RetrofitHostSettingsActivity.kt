/*
 * Hosts RetrofitHostSettingsScreen as the activity's whole content and finishes when the screen
 * reports back. The Hilt base class lets the screen's Hilt view models be created.
 */
package de.obvovan.focus.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.ui.screen.retrofit_host_settings.RetrofitHostSettingsScreen

@AndroidEntryPoint
class RetrofitHostSettingsActivity : Hilt_RetrofitHostSettingsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            RetrofitHostSettingsScreen(onBackClick = { finish() })
        }
    }
}
