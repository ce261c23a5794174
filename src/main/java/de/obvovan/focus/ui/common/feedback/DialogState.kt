package de.obvovan.focus.ui.common.feedback

/**
 * Texts are string resource ids. Each view model sets both callbacks on its own copy.
 */
data class DialogState(
    val step: Int,
    val text: Int,
    val confirmButtonText: Int,
    val dismissButtonText: Int,
    var onDismiss: (tryAgainClicked: Boolean) -> Unit = {},
    var onConfirm: () -> Unit = {}
)
