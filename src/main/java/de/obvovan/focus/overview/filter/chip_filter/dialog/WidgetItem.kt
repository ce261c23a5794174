/*
 * Renders one toggle row for a WidgetType: its label, a display-only switch and a divider below.
 * The row itself handles the click and reports the type with the inverted checked value. The
 * caller must keep the checked state and pass the new value back in for the switch to change.
 */
package de.obvovan.focus.overview.filter.chip_filter.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.obvovan.focus.R
import de.obvovan.focus.overview.filter.chip_filter.WidgetType

@Composable
fun WidgetItem(
  modifier: Modifier = Modifier,
  widgetType: WidgetType,
  checked: Boolean,
  widgetClick: (WidgetType, Boolean) -> Unit
) {

  // The outer Column uses a fresh Modifier, so the caller's modifier sizes and pads only the
  // clickable Row, not the divider or spacer.
  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = modifier
        .heightIn(min = 48.dp)
        .clickable {
          // Sends the requested state, e.g. checked=true sends (widgetType, false); nothing
          // changes here until the caller recomposes with that value.
          widgetClick(widgetType, !checked)
        },
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start
    ) {
      Text(
        modifier = Modifier.weight(1f),
        text = stringResource(widgetType.value),
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 16.sp),
      )
      // onCheckedChange = null leaves the switch with no click handling of its own, so taps
      // anywhere on the row, the switch included, go through the Row's clickable.
      Switch(
        modifier = Modifier.padding(start = 8.dp),
        checked = checked,
        onCheckedChange = null,
        colors = SwitchDefaults.colors(
          checkedThumbColor = colorResource(R.color.chip_filter_dialog_thumb_switch_checked),
          checkedTrackColor = colorResource(R.color.chip_filter_dialog_track_switch_checked),
          uncheckedThumbColor = colorResource(R.color.chip_filter_dialog_thumb_switch_unchecked),
        )
      )
    }
    HorizontalDivider(
      color = colorResource(R.color.chip_filter_dialog_widget_divider)
    )
    Spacer(modifier = Modifier.height(4.dp))
  }

}
