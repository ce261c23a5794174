/*
 * Renders a settings list of widget types, each with an enable switch and, while enabled, a radio
 * choice among its variants. The list comes from a Hilt view model's flow, collected as Compose
 * state so each new emission recomposes the rows. User actions go back to the view model through
 * onSwitchChanged and onVariantSelected, and the screen itself keeps no copy of the items. The
 * back action is handed to the caller.
 */
package de.obvovan.focus.ui.screen.widgets_variants_info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import de.obvovan.focus.R
import de.obvovan.focus.ui.common.FolAppBar
import de.obvovan.focus.ui.common.RadioButtonWithLabel
import de.obvovan.focus.ui.common.SETTINGS_HORIZONTAL_PADDING
import de.obvovan.focus.ui.common.SETTINGS_VERTICAL_HALF_PADDING
import de.obvovan.focus.ui.common.SETTINGS_VERTICAL_PADDING
import de.obvovan.focus.ui.common.SettingsTitle
import de.obvovan.focus.ui.common.SwitchWithLabel

/**
 * onBackClick is wired only to the app bar and is called as given, with no work done here first.
 */
@Composable
fun WidgetVariantsInfoScreen(
    onBackClick: () -> Unit,
) {
    // hiltViewModel ties the instance to the nearest ViewModelStoreOwner, so the same view model
    // and its state last across recompositions.
    val viewModel: WidgetsVariantsInfoViewModel = hiltViewModel()
    // collectAsState with no initial value reads the flow's current value, so the first frame
    // already shows the list.
    val variantState = viewModel.variantStateListFlow.collectAsState()
    Scaffold(
        topBar = {
            FolAppBar(
                stringResource(R.string.prefs_geek_screen_widgets_variants_title),
                onBackClick = onBackClick,
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding),
        ) {
            LazyColumn {
                // Reading value here means a new list rebuilds the items, and an empty list shows
                // only the app bar.
                variantState.value.let { variants ->
                    items(variants) { type ->
                        Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_PADDING))
                        // A null title gives an empty heading instead of a failure.
                        SettingsTitle(text = type.title.orEmpty())
                        Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
                        SwitchWithLabel(
                            modifier = Modifier.padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
                            label = stringResource(R.string.widget_variants_enabled_label),
                            checked = type.isActive,
                            onStateChange = {
                                viewModel.onSwitchChanged(type, it)
                            }
                        )

                        // Variant choices are only offered while the widget type is enabled
                        if (type.isActive) {
                            // Null variants show no radio buttons, and the title is what
                            // identifies the chosen variant to the view model.
                            type.variants?.forEach { (title, isSelected) ->
                                RadioButtonWithLabel(
                                    modifier = Modifier.padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
                                    label = title,
                                    selected = isSelected,
                                    onSelect = {
                                        viewModel.onVariantSelected(type, title)
                                    }
                                )
                            }

                        }
                    }
                }
            }
        }
    }
}
