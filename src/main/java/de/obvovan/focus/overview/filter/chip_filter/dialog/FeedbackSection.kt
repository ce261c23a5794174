/*
 * Shows one right-aligned text button with a resource label; a tap only calls
 * onFeedbackButtonClick, so the feedback action itself belongs to the caller.
 */
package de.obvovan.focus.overview.filter.chip_filter.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import de.obvovan.focus.R

@Composable
fun FeedbackSection(
  modifier: Modifier = Modifier,
  onFeedbackButtonClick: () -> Unit
) {

  // Arrangement.End moves the button to the trailing edge only if the caller's modifier makes the
  // Row wider than the button.
  Row(
    modifier = modifier,
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.End
  ) {
    TextButton(
      onClick = { onFeedbackButtonClick() }
    ) {
      Text(
        text = stringResource(R.string.chip_filter_dialog_button_feedback_title),
        style = MaterialTheme.typography.bodyLarge
      )
    }
  }

}
