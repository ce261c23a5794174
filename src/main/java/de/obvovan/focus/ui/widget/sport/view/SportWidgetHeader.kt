/*
 * Draws the sport widget's header: a horizontally scrolling row of section buttons with a settings
 * icon at its right end. SportWidgetHeader lays out the row and passes each
 * SportWidgetHeaderButton to SportWidgetButton, which picks colors from the app's dark-mode flag
 * and the button's selected flag. Clicks leave through item.buttonClick and onSettingsClick, and
 * nothing here keeps state, so a new selection shows only when the caller recomposes with an
 * updated list.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.obvovan.focus.R
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.common.rippleClickable
import de.obvovan.focus.ui.theme.selectedButtonText
import de.obvovan.focus.ui.theme.shadowedButtonBackground
import de.obvovan.focus.ui.theme.shadowedButtonBackgroundDark
import de.obvovan.focus.ui.theme.shadowedButtonText
import de.obvovan.focus.ui.theme.shadowedButtonTextDark
import de.obvovan.focus.ui.theme.sportWidgetContentRed
import de.obvovan.focus.ui.theme.sportWidgetContentRedDark
import de.obvovan.focus.ui.theme.sportWidgetSettingsButtonText
import de.obvovan.focus.ui.widget.sport.model.SportWidgetHeaderButton

/**
 * Shared by the buttons and the settings icon, so the icon lines up with the buttons' height.
 */
private val buttonHeight = 32.dp

/**
 * Only horizontal padding is set, so the label uses the full 32dp height.
 */
private val buttonPaddings = PaddingValues(
    start = 8.dp,
    top = 0.dp,
    end = 8.dp,
    bottom = 0.dp
)

/**
 * The spacing of the extended widget's parts (header, sections), as the running widget's cards
 * have it (SW_CARD_PADDING, SW_CONTENT_PADDING).
 */
val contentCardPadding = 16.dp
val verticalCardPadding = 8.dp
/**
 * Applied as end padding on every button, including the last one, which gives an 8dp gap after
 * each button.
 */
val spacerPadding = 8.dp

@Composable
fun SportWidgetHeader(
    buttonList: List<SportWidgetHeaderButton>,
    onSettingsClick: () -> Unit
) {
    Row(
        modifier = Modifier.padding(
            start = contentCardPadding,
            top = contentCardPadding,
            end = contentCardPadding,
            bottom = verticalCardPadding
        ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // With fill = false the LazyRow is only as wide as its buttons, up to the space left by
        // the icon. Arrangement.SpaceBetween on the outer Row then pushes the icon to the far
        // right.
        LazyRow(
            modifier = Modifier.weight(1f, fill = false),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Items are addressed by index without keys. An empty list gives an empty LazyRow, but
            // the settings icon still shows.
            items(buttonList.size) { index ->
                SportWidgetButton(buttonList[index])
            }
        }
        // Row measures weighted children after unweighted ones, so this box keeps the icon's
        // width and the LazyRow gets only the width the box leaves.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.CenterEnd
        ) {
            Icon(
                imageVector = Icons.Filled.MoreVert,
                contentDescription = "Settings",
                modifier = Modifier
                    .height(buttonHeight)
                    .rippleClickable { onSettingsClick() },
                tint = sportWidgetSettingsButtonText
            )
        }
    }
}

@Composable
fun SportWidgetButton(item: SportWidgetHeaderButton) {
    val isDark = AppThemeProvider.isAppInDarkMode()
    val selectedButtonColor = (if (isDark) sportWidgetContentRedDark else sportWidgetContentRed)
    // Each of these pairs is first chosen by theme. The selected flag then picks either the
    // selected or the shadowed color for both the container and the text.
    val selectedButtonTextColor = (if (isDark) shadowedButtonText else Color.White)
    val shadowedButtonColor = (if (isDark) shadowedButtonBackgroundDark else shadowedButtonBackground)
    val shadowedButtonTextColor = (if (isDark) shadowedButtonTextDark else selectedButtonText)
    val typo = MaterialTheme.typography.bodySmall
    // The number inside each Dp dimension is reused as sp, so a dimension of 12 becomes 12.sp.
    val buttonTextStyle = (typo.copy(
        fontSize = dimensionResource(R.dimen.text_size_breaking_news).value.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = dimensionResource(R.dimen.spacing_default_compose).value.sp
    ))
    // The end padding lies inside the button's bounds, so the visible button is 8dp narrower than
    // its slot.
    val buttonModifier = Modifier
        .height(buttonHeight)
        .padding(end = spacerPadding)
    val buttonShape = RoundedCornerShape(4.dp)
    // Zero default elevation keeps the buttons flat in the header.
    val buttonElevation = ButtonDefaults.elevatedButtonElevation(
        defaultElevation = 0.dp
    )
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = if (item.selected) selectedButtonColor else shadowedButtonColor
    )

    // Any change of selection is left to buttonClick; this composable only shows item.selected.
    Button(
        onClick = { item.buttonClick() },
        modifier = buttonModifier,
        shape = buttonShape,
        colors = buttonColors,
        elevation = buttonElevation,
        contentPadding = buttonPaddings
    ) {
        Text(
            text = stringResource(item.section.nameResId),
            color = if (item.selected) selectedButtonTextColor else shadowedButtonTextColor,
            style = buttonTextStyle
        )
    }
}
