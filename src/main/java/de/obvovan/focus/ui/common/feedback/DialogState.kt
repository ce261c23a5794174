package de.obvovan.focus.ui.common.feedback

/**
 * Texts are string resource ids. The view model reassigns both callbacks after creation.
 */
data class DialogState(
    val step: Int,
    val text: Int,
    val confirmButtonText: Int,
    val dismissButtonText: Int,
    var onDismiss: (tryAgainClicked: Boolean) -> Unit = {},
    var onConfirm: () -> Unit = {}
)
