/*
 * Defines the app's fixed ARGB palette and builds the light and dark Material 3 color schemes from
 * it. Several names are aliases of other entries, so changing the source value changes every alias
 * too. Roles not set in either scheme keep the Material 3 defaults.
 */
package de.obvovan.focus.ui.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Private, so other files reach this color only through FocusGrayVeryLight.
 */
private val Gray10 = Color(0xFFF1F1F1)
val Gray20 = Color(0xFFE6E6E6)
val White20 = Color(0xFFFEFEFE)
val White10 = Color(0xFFFFFFFF)
val Gray30 = Color(0xFFD7D8D8)
val Gray40 = Color(0xFFA3A6A6)
val Gray50 = Color(0xFF808080)
val Gray60 = Color(0xFF5F6262)
val Gray80 = Color(0xFF272828)
val Gray90 = Color(0xFF1A1A1A)
val Black10 = Color(0xFF000000)
val Black20 = Color(0xFF1C1D1D)
val Aqua20 = Color(0xFFE7F4F3)
val Aqua70 = Color(0xFF41958C)
val Aqua80 = Color(0xFF224E49)
val Blue20 = Color(0xFF156FBC)
val Green10 = Color(0xFF6DA43B)
val Yellow10 = Color(0xFFFECC00)
val Red10 = Color(0xFFF34E60)
val Red20 = Color(0xFFEE001C)
val FocusPlusRed = Color(0xFFE20F1E)

/**
 * Same value as Red20, so editing Red20 also changes FocusRed and the light scheme's primary.
 */
val FocusRed = Red20

val FocusOrange = Color(0xFFFF9900)
val FocusBlue = Blue20
val FocusGrayVeryLight = Gray10
val FocusGrayLight = Gray50
/**
 * An alpha byte of 0x70 is 112 out of 255, so this black is about 44% opaque.
 */
val SemitransparentBlack = Color(0x70000000)
val CtaBlue = Color(0xFF146EBB)

val TopicBoxBackgroundDark = Color(0xFF224E49)
val DefaultBackgroundDark = Color(0xFF3A393B)
val LightGrayBackground = Color(0xFFD2D1D6)

val WidgetPagerLightSelectedIndicatorColor = Color(0xFF156FBC)
/**
 * The other pager indicator colors are hex values, but dark mode uses the library's white.
 */
val WidgetPagerDarkSelectedIndicatorColor = Color.White
val WidgetPagerUnselectedIndicatorColor = Color(0xFFD6DFE1)

val NewsPushTopicItemUnselectedColor = Color(0xFF9C9C9C)

val TopicBoxBlackBackgroundGradientDark = Color(0xFF393A3A)
val TopicBoxWhiteBackgroundGradientDark = Color(0xFF666666)

val TopicBoxBlackBackgroundGradientLight = Color(0xFFE2E2E2)
val TopicBoxWhiteBackgroundGradientLight = Color(0xFFE9E9E9)

/**
 * Used when the app is not in dark mode, with FocusRed as the primary color.
 */
val LightThemeColors = lightColorScheme(
    primary = FocusRed,
    onPrimary = Gray20,
    onSecondary = Gray50,
    tertiaryContainer = Aqua20,
    background = White20,
    onBackground = Gray90,
    surface = White10,
    onSurface = Gray90,
    onSurfaceVariant = Gray40,
    surfaceContainerHighest = Gray20,
)

/**
 * Uses Red10 as primary rather than the light scheme's red, and darker grays for background and
 * surface.
 */
val DarkThemeColors = darkColorScheme(
    primary = Red10,
    onPrimary = Gray20,
    onSecondary = Gray50,
    tertiaryContainer = Aqua80,
    background = Black20,
    onBackground = Gray20,
    surface = Gray80,
    onSurface = Gray20,
    onSurfaceVariant = White20,
    surfaceContainerHighest = Gray90,
)
