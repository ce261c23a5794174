/*
 * Shows WidgetVariantsInfoScreen as the activity's content and closes the activity on back. The
 * Hilt base class makes Hilt view models available to the screen.
 */
package de.obvovan.focus.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.ui.screen.widgets_variants_info.WidgetVariantsInfoScreen

@AndroidEntryPoint
class WidgetVariantsInfoActivity : Hilt_WidgetVariantsInfoActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            WidgetVariantsInfoScreen(onBackClick = { finish() })
        }
    }
}
