/*
 * Top-level vals that copy palette and type values into camelCase names. Each is set once, when
 * the file's class initialises, and cannot be reassigned. Changing a colour therefore means
 * editing Color.kt, or pointing a name below at another palette value.
 */
package de.obvovan.focus.ui.theme

// The Compose files read the theme in camelCase; these names stand for the values of Color.kt
// and Type.kt. They live in a file of their own: on the JVM, Gray20 and gray20 in one file would
// both compile to getGray20().
val gray20 = Gray20
val gray30 = Gray30
val gray40 = Gray40
val gray50 = Gray50
val gray60 = Gray60
val gray80 = Gray80
val white10 = White10
val black10 = Black10
val aqua20 = Aqua20
val yellow10 = Yellow10
val red10 = Red10
val red20 = Red20
val focusRed = FocusRed
/**
 * Unlike its neighbours, this name does not echo its value: the dark brand red is Red10, the same
 * colour that red10 holds.
 */
val focusRedDark = Red10
val focusPlusRed = FocusPlusRed
val focusOrange = FocusOrange
val focusBlue = FocusBlue
val focusGrayLight = FocusGrayLight
val focusGrayVeryLight = FocusGrayVeryLight
val semitransparentBlack = SemitransparentBlack
val ctaBlue = CtaBlue
val topicBoxBackgroundDark = TopicBoxBackgroundDark
val defaultBackgroundDark = DefaultBackgroundDark
val lightGrayBackground = LightGrayBackground
val widgetPagerLightSelectedIndicatorColor = WidgetPagerLightSelectedIndicatorColor
val widgetPagerDarkSelectedIndicatorColor = WidgetPagerDarkSelectedIndicatorColor
val widgetPagerUnselectedIndicatorColor = WidgetPagerUnselectedIndicatorColor
val newsPushTopicItemUnselectedColor = NewsPushTopicItemUnselectedColor
val topicBoxBlackBackgroundGradientDark = TopicBoxBlackBackgroundGradientDark
val topicBoxWhiteBackgroundGradientDark = TopicBoxWhiteBackgroundGradientDark
val topicBoxBlackBackgroundGradientLight = TopicBoxBlackBackgroundGradientLight
val topicBoxWhiteBackgroundGradientLight = TopicBoxWhiteBackgroundGradientLight
val lightThemeColors = LightThemeColors
val darkThemeColors = DarkThemeColors

/**
 * From here on, the names describe roles, mostly in light and dark pairs, and several roles may
 * share one value. For example, selectedButtonText, shadowedButtonBackground and
 * sportWidgetItemBackground are all White10.
 */
val carouselWidgetArrow = Gray50
val carouselWidgetBackgroundLight = FocusGrayVeryLight
val carouselWidgetBackgroundDark = Gray80
val carouselWidgetTitleLight = Gray90
val grayCardBackgroundLight = Gray20
val grayCardBackgroundDark = Gray80
val greenCardBackgroundLight = Aqua20
val greenCardBackgroundDark = Aqua80
val selectedButtonText = White10
val shadowedButtonBackground = White10
val shadowedButtonBackgroundDark = Gray80
val shadowedButtonText = Gray90
val shadowedButtonTextDark = Gray20
val sportWidgetContentRed = Red20
val sportWidgetContentRedDark = Red10
val sportWidgetItemBackground = White10
val sportWidgetItemBackgroundDark = Gray80
val sportWidgetSettingsButtonText = Blue20
/**
 * The only typography name in this file, pointing at FolTypography from Type.kt.
 */
val folTypography = FolTypography
