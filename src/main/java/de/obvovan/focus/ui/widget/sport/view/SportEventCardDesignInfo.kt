/*
 * Wraps a Measurer2 in a function object usable wherever a (SemanticsPropertyReceiver) -> Unit
 * block is expected. Each invocation sets the same measurer on the given receiver.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

/**
 * Registers the [Measurer2] as design info provider in the semantics.
 */
internal class SportEventCardDesignInfo(private val measurer: Measurer2) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.setDesignInfoProvider(measurer)
    }
}
