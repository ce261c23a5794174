/*
 * Adds ConstraintLayout's design-info provider, backed by the shared measurer, to a semantics
 * receiver, so tools that read the semantics tree can query the card's solved layout.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class SportEventWideCardDesignInfo(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer) // Prepare for introspection
    }
}
