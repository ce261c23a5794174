/*
 * Full-width row of a radio button and a text label, where a tap anywhere on the row calls
 * onSelect. The caller owns the selected state and must pass the new value back after onSelect.
 * The row only shows what it receives. When fontSize is left unspecified, the label uses the size
 * from bodyMedium.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun RadioButtonWithLabel(
    modifier: Modifier,
    label: String,
    selected: Boolean,
    onSelect: () -> Unit,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    // The caller's modifier comes first in the chain, ahead of the fill and click handling. With
    // Role.RadioButton, selectable gives the row both the tap target and radio-option semantics,
    // so accessibility services treat the label and the selection state as one option.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(0.dp)
            .selectable(
                selected = selected,
                onClick = { onSelect() },
                role = Role.RadioButton
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The whole row handles selection, so the radio button itself has no click handler.
        RadioButton(
            selected = selected,
            onClick = null,
            modifier = Modifier.heightIn(min = 36.dp),
        )
        // The start padding keeps the label 8 dp from the radio button. Because the row wraps its
        // content height, the vertical padding also makes the row, and so its tap area, taller.
        Text(
            text = label,
            modifier = Modifier
                .padding(start = 8.dp)
                .padding(vertical = 8.dp),
            fontSize = fontSize,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
