/*
 * Draws a full-width row with a text label on the left and a switch on the right. Tapping the row
 * or the switch sends the opposite of `checked` to `onStateChange`. The caller owns the state, so
 * the switch moves only when a new `checked` value is passed back in.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.obvovan.focus.ui.theme.red20
import de.obvovan.focus.ui.theme.white10

@Composable
fun SwitchWithLabel(
    label: String,
    checked: Boolean,
    onStateChange: (Boolean) -> Unit,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Clicking anywhere on the row toggles the switch
    val onToggle = remember(checked, onStateChange) { { onStateChange(!checked) } }
    // Because `indication` is null, a tap on the row shows no ripple. `Role.Switch` lets
    // accessibility services announce the whole row as a switch.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Switch,
                onClick = onToggle
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // `weight(1f)` gives the label all leftover width, so long text wraps or is cut by
        // `maxLines` and `overflow` instead of pushing the switch off the row.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            overflow = overflow,
            maxLines = maxLines,
            style = MaterialTheme.typography.bodyMedium
        )
        // Padding on an otherwise empty Spacer gives it 6dp of width between label and switch.
        Spacer(modifier = Modifier.padding(start = 6.dp))
        // Only the checked-state colors are set here; the unchecked look keeps the
        // `SwitchDefaults` values.
        val colors = SwitchDefaults.colors(
            checkedThumbColor = white10,
            checkedTrackColor = red20,
            checkedBorderColor = red20
        )
        // The Switch passes its new value straight to `onStateChange`, which is the same value the
        // row's click computes as `!checked`.
        Switch(
            checked = checked,
            onCheckedChange = onStateChange,
            colors = colors
        )
    }
}
