/*
 * Turns each NewsPushUiEvent from a flow into a UI action. Some events run navigation callbacks.
 * Others write loading flags into shared MutableState holders, launch the notification permission
 * request, or show an alert or snackbar. Because emit suspends, each event is handled only after
 * the one before it has finished.
 */
package de.obvovan.focus.ui.screen.news_push

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import de.obvovan.focus.ui.common.alert_dialog.AlertHostState
import de.obvovan.focus.ui.common.alert_dialog.model.AlertButton
import de.obvovan.focus.ui.common.alert_dialog.model.AlertUiModel
import de.obvovan.focus.ui.screen.news_push.model.NewsPushUiEvent
import kotlinx.coroutines.flow.FlowCollector

class NewsPushEventCollector(
    private val onDismiss: () -> Unit,
    private val showLoadingButton: MutableState<Boolean>,
    private val showShimmering: MutableState<Boolean>,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val onGoToSettings: () -> Unit,
    private val alertHostState: AlertHostState,
    private val snackBarHostState: SnackbarHostState,
    private val context: Context,
) : FlowCollector<NewsPushUiEvent> {
    override suspend fun emit(event: NewsPushUiEvent) {
        when (event) {
            is NewsPushUiEvent.OnDismiss -> {
                onDismiss()
            }

            is NewsPushUiEvent.OnShowAlert -> {
                // Pressing the alert's button calls onDismiss, so confirming the alert also
                // dismisses the screen, just as OnDismiss does.
                alertHostState.showAlert(
                    AlertUiModel.SimpleAlert(
                        title = event.title,
                        text = event.text,
                        button = AlertButton(
                            buttonText = event.buttonText,
                            onClick = {
                                onDismiss()
                            }
                        )
                    )
                )
            }

            is NewsPushUiEvent.ShimmerState -> {
                // Writing to the MutableState recomposes any composable that reads showShimmering,
                // which is how the shimmer placeholder is switched on or off.
                showShimmering.value = event.isLoading
            }

            is NewsPushUiEvent.LoadingButtonState -> {
                showLoadingButton.value = event.isLoading
            }

            is NewsPushUiEvent.OnRequestNotificationPermission -> {
                // The result (granted or not) goes to the callback that was registered with this
                // launcher, not back to this collector.
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }

            is NewsPushUiEvent.OnGoToNotificationSettings -> {
                onGoToSettings()
            }

            is NewsPushUiEvent.OnShowSnackbar -> {
                // textId is a string resource id, resolved through the context so that the text
                // matches the current locale.
                val text = context.getString(event.textId)

                // showSnackbar suspends until the snackbar is dismissed or times out, so the flow
                // is not collected further until then.
                snackBarHostState.showSnackbar(text, duration = SnackbarDuration.Short)
            }

            is NewsPushUiEvent.OnShowTopicDescription -> {
                // A long-pressed topic's description is shown as a short snackbar, and it also
                // blocks later events until it is dismissed.
                snackBarHostState.showSnackbar(event.descriptionText, duration = SnackbarDuration.Short)
            }
        }
    }

}
