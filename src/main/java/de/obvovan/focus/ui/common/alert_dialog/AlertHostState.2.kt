package de.obvovan.focus.ui.common.alert_dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.obvovan.focus.ui.common.alert_dialog.model.AlertUiModel

@Composable
fun AlertHost(hostState: AlertHostState, modifier: Modifier = Modifier) {
    // Nothing is drawn while alertStateHandler is null.
    hostState.alertStateHandler?.run {
        // SimpleAlert is the only subtype; a new AlertUiModel subtype needs its own branch here.
        when (alertUiModel) {
            is AlertUiModel.SimpleAlert -> SimpleDialog(modifier = modifier,
                alertUiModel = alertUiModel as AlertUiModel.SimpleAlert,
                continuation = continuation)
        }
    }
}
