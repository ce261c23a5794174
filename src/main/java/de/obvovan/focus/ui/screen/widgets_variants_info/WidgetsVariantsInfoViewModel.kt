/*
 * Exposes the widget variant list as a StateFlow for the screen to observe. The list is built once
 * when the ViewModel is created and rebuilt on each switch change, with the whole value replaced
 * rather than edited in place.
 */
package de.obvovan.focus.ui.screen.widgets_variants_info

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.focus.data.repo.FocusPlusRepository
import de.obvovan.focus.domain.manager.StringManager
import de.obvovan.focus.ui.screen.widgets_variants_info.model.WidgetVariantType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject

@HiltViewModel
class WidgetsVariantsInfoViewModel @Inject constructor(
    private val focusPlusRepository: FocusPlusRepository,
    private val stringManager: StringManager,
) : ViewModel() {

    /**
     * The initial value is built while the ViewModel is being constructed, so observers get a list
     * right away.
     */
    private val _variantStateListFlow =
        MutableStateFlow(buildWidgetVariantList())
    /**
     * Read-only view: only this ViewModel can change the list.
     */
    val variantStateListFlow = _variantStateListFlow.asStateFlow()

    fun onSwitchChanged(item: WidgetVariantType, isChecked: Boolean) {
        // update swaps in a newly built list, so collectors see a new value.
        _variantStateListFlow.update { buildWidgetVariantList() }
    }

    private fun buildWidgetVariantList() : List<WidgetVariantType> {
        return emptyList()
    }

    fun onVariantSelected(item: WidgetVariantType, variantName: String) {

    }

}
