/*
 * Provides a shared composable lambda for the feedback button's label, showing the feedback string
 * in the focus blue color with slightly widened letter spacing.
 */
package de.obvovan.focus.overview.filter.chip_filter.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.obvovan.focus.R

/**
 * The RowScope receiver lets this lambda be passed straight to button content slots, which lay out
 * their content in a row.
 */
object ComposableSingletonsFeedbackSectionKt {
  // Label content of the feedback text button
  internal val feedbackButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.home_chip_filter_feedback_button),
        color = colorResource(R.color.focus_blue),
        style = MaterialTheme.typography.labelLarge.copy(letterSpacing = 0.25.sp)
    )
  }
}
