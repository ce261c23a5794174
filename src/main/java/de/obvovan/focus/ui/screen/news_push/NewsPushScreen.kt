/*
 * Renders a screen for choosing news push topics: a header, a four-column grid of topic circles
 * and a row with ignore and confirm buttons, with a snackbar host laid over them. NewsPushScreen
 * gets its view model through Hilt and calls init once. It then collects the view model's one-shot
 * UI events, which dismiss the screen, request the notification permission, open settings, show
 * alerts or snackbars, and set the shimmer and loading flags kept in local state. Topic taps, long
 * presses, the select-all toggle and confirm all call view-model methods directly. The topic list
 * comes from availableTopicsFlow, with main topics placed first. A granted POST_NOTIFICATIONS
 * result triggers saveSelectedTopics, and TopicItem instances share one width state that each item
 * can only raise.
 */
package de.obvovan.focus.ui.screen.news_push

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import de.obvovan.focus.R
import de.obvovan.focus.domain.model.PermissionState
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.common.shimmerLoadingAnimation
import de.obvovan.focus.ui.common.alert_dialog.AlertHost
import de.obvovan.focus.ui.common.alert_dialog.AlertHostState
import de.obvovan.focus.ui.common.alert_dialog.model.AlertButton
import de.obvovan.focus.ui.common.alert_dialog.model.AlertUiModel
import de.obvovan.focus.ui.screen.news_push.model.NewsPushUiEvent
import de.obvovan.focus.ui.screen.news_push.model.TopicUiModel
import de.obvovan.focus.ui.theme.FolTypography
import de.obvovan.focus.ui.theme.focusBlue
import de.obvovan.focus.ui.theme.focusGrayLight
import de.obvovan.focus.ui.theme.focusGrayVeryLight
import de.obvovan.focus.ui.theme.newsPushTopicItemUnselectedColor
import de.obvovan.focus.ui.theme.widgetPagerLightSelectedIndicatorColor

/**
 * The onboarding flag picks the header text and is handed to init. bottomSheetMode only decides
 * whether the header title is shown. permissionState goes to init and again to
 * manageSaveButtonOperations when confirm is pressed.
 */
@Composable
fun NewsPushScreen(
    modifier: Modifier = Modifier,
    permissionState : PermissionState,
    onBoardingMode: Boolean,
    bottomSheetMode: Boolean,
    onGoToSettings: () -> Unit,
    onDismiss:() -> Unit
) {
    val context = LocalContext.current
    val viewModel: NewsPushViewModel = hiltViewModel()
    // Only LoadingButtonState events set this, and OnDismiss clears it. While it is true, the
    // confirm button is disabled and shows a spinner instead of its label.
    var showLoadingButton by remember { mutableStateOf(false) }
    // While this is true, the grid shows 20 placeholder items, gridRows is fixed at 5 and the
    // confirm button is disabled.
    var showShimmering by remember { mutableStateOf(false) }
    // AlertHost below renders whatever is shown through this state, so it must be remembered
    // across recompositions.
    val alertHostState = remember { AlertHostState() }
    val snackBarHostState = remember { SnackbarHostState() }

    // Only a grant saves the topics. A denial takes no action here, so the selection stays
    // unsaved.
    val permissionLauncherForNotification =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { isGranted: Boolean ->
                if (isGranted) {
                    viewModel.saveSelectedTopics()
                }
            },
        )

    // Keyed on Unit, so this runs once when the screen enters composition. Later changes of
    // onBoardingMode or permissionState do not call init again.
    LaunchedEffect(Unit) {
        viewModel.init(onBoardingMode, permissionState)
    }

    // showSnackbar suspends until its snackbar is dismissed or times out. Any events that arrive
    // after it are handled only once it returns.
    LaunchedEffect (Unit){
        viewModel.uiEvent.collect { uiEvent ->
            when (uiEvent) {
                is NewsPushUiEvent.OnDismiss -> {
                    // The flags are cleared after onDismiss, so that if this composition stays
                    // alive, it shows no leftover spinner or shimmer.
                    onDismiss()
                    showLoadingButton = false
                    showShimmering = false
                }
                is NewsPushUiEvent.OnRequestNotificationPermission -> {
                    // The grant or denial returns to the launcher callback above, not to this
                    // collector.
                    permissionLauncherForNotification.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
                is NewsPushUiEvent.OnGoToNotificationSettings -> {
                    onGoToSettings()
                }
                is NewsPushUiEvent.OnShowAlert -> {
                    // The event carries resource ids for the title, the message and the button
                    // label, and they are passed through unchanged.
                    alertHostState.showAlert(
                        AlertUiModel.SimpleAlert(
                            titleTextResId = uiEvent.title,
                            messageTextResId = uiEvent.text,
                            confirmButton = AlertButton(uiEvent.buttonText, null)
                        )
                    )
                }
                is NewsPushUiEvent.OnShowSnackbar -> {
                    // The event only holds a resource id. The collector block is not composable,
                    // so it resolves the string through the context instead of stringResource.
                    snackBarHostState.showSnackbar(context.getString(uiEvent.textId))
                }
                is NewsPushUiEvent.OnShowTopicDescription -> {
                    // The description is already plain text and is shown as it is.
                    snackBarHostState.showSnackbar(uiEvent.descriptionText)
                }
                is NewsPushUiEvent.ShimmerState -> {
                    showShimmering = uiEvent.isLoading
                }
                is NewsPushUiEvent.LoadingButtonState -> {
                    showLoadingButton = uiEvent.isLoading
                }
            }
        }
    }

    AlertHost(alertHostState)

    // collectAsState recomposes the screen on each new list. partition keeps the original order
    // within each of the two groups.
    val availableTopics by viewModel.availableTopicsFlow.collectAsState()
    // partition returns the matching items first, so mainTopics holds the entries whose mainTopic
    // is true.
    val (mainTopics, topics) = availableTopics.partition { it.mainTopic }
    // The grid height is sized at four topics per row, counting a partial row as a full one, with
    // at least one row for the main topics plus one row for the header. For example, 10 topics
    // and up to 4 main topics give 3 + 1 + 1 = 5 rows. Shimmering uses a fixed 5 rows, which
    // fits the 20 placeholders below.
    val gridRows = if (showShimmering) 5 else (topics.size + 3) / 4 + maxOf(1, (mainTopics.size + 3) / 4) + 1

    // The Box lets the snackbar host overlay the bottom center of the column instead of taking
    // space in it.
    Box {
        Column(
            modifier = modifier
                .padding(
                    bottom = bottomPadding
                )
        ) {
            // Starts at 0.dp and is shared by every TopicItem in the grid, each of which may raise
            // it to its own measured width.
            val topicsWidth: MutableState<Dp> = remember {
                mutableStateOf(0.dp)
            }
            // Each row gets 148 dp, so five rows make 740 dp. The grid takes whatever height is
            // left above the bottom elements.
            ConstraintLayout(
                modifier = Modifier
                    .height((148 * gridRows).dp)
            ) {
                // The grid is chained from the parent top to the top of the bottom elements, and
                // the bottom elements are pinned to the parent bottom.
                val (gridElementsRef, bottomElementsRef) = createRefs()

                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier
                        .constrainAs(gridElementsRef) {
                            top.linkTo(parent.top)
                            bottom.linkTo(bottomElementsRef.top)
                            // fillToConstraints gives the grid exactly the space between its two
                            // links, and the lazy grid scrolls inside that space.
                            height = Dimension.fillToConstraints
                        },
                    verticalArrangement = Arrangement.spacedBy(verticalGridSpacing),
                    horizontalArrangement = Arrangement.spacedBy(horizontalGridSpacing),
                ) {
                    // maxLineSpan makes the header fill all four columns, so it takes a whole row,
                    // which is the + 1 in gridRows.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        HeaderElement(
                            modifier = Modifier
                                .wrapContentHeight(),
                            viewModel = viewModel,
                            onboardingMode = onBoardingMode,
                            bottomSheetMode = bottomSheetMode,
                            availableTopics = mainTopics + topics
                        )
                    }
                    if (showShimmering) {
                        // Placeholders use an empty id and name with isSubscribed true, so the
                        // border fills each circle. Their callbacks do nothing.
                        items(20) {
                            TopicItem(
                                item = TopicUiModel(id = "", name = "", isSubscribed = true),
                                itemWidth = topicsWidth,
                                shimmering = true,
                                onLongPress = {},
                                onClick = {}
                            )
                        }
                    }
                    else
                    {
                        // The header receives the same main-first concatenation, so its select-all
                        // label reflects every topic shown here.
                        items(mainTopics + topics) { topic ->
                            TopicItem(
                                item = topic,
                                itemWidth = topicsWidth,
                                onLongPress = {
                                    if (topic.mainTopic) {
                                        // Only main topics respond to a long press. A long press
                                        // on any other topic is ignored.
                                        viewModel.onLongPressTopicClick(topic.description)
                                    }
                                },
                                onClick = {
                                    viewModel.onTopicClick(topic.id)
                                }
                            )
                        }
                    }
                }

                // Confirm passes the screen's permissionState, so the view model decides between
                // saving, asking for permission or opening settings.
                BottomElements(
                    modifier = Modifier.constrainAs(bottomElementsRef) {
                        bottom.linkTo(parent.bottom)
                    },
                    viewModel = viewModel,
                    showLoadingButton = showLoadingButton,
                    showShimmering = showShimmering,
                    onConfirm = {
                        viewModel.manageSaveButtonOperations(permissionState)
                    },
                    onDismiss = onDismiss
                )
            }
        }

        // The snackbar colors follow AppThemeProvider's dark mode check, not the Material color
        // scheme.
        SnackbarHost(
            hostState = snackBarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
            snackbar = { snackbarData ->
                Snackbar(
                    snackbarData = snackbarData,
                    containerColor = if (AppThemeProvider.isAppInDarkMode()) Color.DarkGray else Color.White,
                    actionColor = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.DarkGray
                )
            }
        )
    }
}

/**
 * Draws one topic as a tappable circle with a tinted SVG icon and a name of up to two lines. In
 * shimmer mode, the circle shimmers and a rounded bar replaces the name.
 */
@Composable
fun TopicItem(
    item: TopicUiModel,
    itemWidth: MutableState<Dp>,
    shimmering: Boolean = false,
    onLongPress: () -> Unit,
    onClick: () -> Unit
) {
    // Used to convert the measured pixel width to dp before comparing it with the shared width.
    val density = LocalDensity.current
    // A subscribed topic gets a primary-colored border that fills the circle and a white icon. An
    // unsubscribed one gets a 1 dp border in the unselected color and a gray icon.
    val borderElementColor =
        if (item.isSubscribed) MaterialTheme.colorScheme.primary else newsPushTopicItemUnselectedColor
    val contentColor = if (item.isSubscribed) MaterialTheme.colorScheme.onSurface else newsPushTopicItemUnselectedColor

    Column(
        modifier = Modifier
            .onGloballyPositioned { layoutCoordinates ->
                val elementWidth = density.run { layoutCoordinates.size.width.toDp() }
                // The shared value only grows. For example, reports of 70 dp and then 82 dp leave
                // 82 dp, and a later 60 dp report changes nothing.
                if (elementWidth > itemWidth.value) {
                    itemWidth.value = elementWidth
                }
            }
            .width(itemWidth.value),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A border as wide as the circle fills it completely with the border color.
        var circleModifier: Modifier = Modifier
            .size(circleSize)
            .clip(shape = CircleShape)
            .border(
                width = if (item.isSubscribed) circleSize else 1.dp,
                color = borderElementColor,
                shape = CircleShape
            )
            .pointerInput(Unit) {
                // Gestures are detected on the circle only. Tapping the name below it does
                // nothing.
                detectTapGestures(
                    onLongPress = { onLongPress() },
                    onTap = { onClick() }
                )
            }
        // The shimmer is chained after clip, so it is drawn inside the circle's shape.
        if (shimmering) {
            circleModifier = circleModifier.shimmerLoadingAnimation(MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // Stacking the circle and the image in one Box lets the icon be centered over the circle.
        Box {
            Box(modifier = circleModifier)
            // The SvgDecoder factory lets Coil decode SVG icon URLs. The topic name below labels
            // the item, so the image has no content description.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(item.iconUrl)
                    .decoderFactory(SvgDecoder.Factory())
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize)
                    .align(Alignment.Center),
                colorFilter = ColorFilter.tint(if (item.isSubscribed) Color.White else Color.Gray)
            )
        }
        // Reuses the 6 dp button gap as the space between the circle and its label.
        Spacer(modifier = Modifier.height(mainButtonDivider))
        if (shimmering) {
            Box(
                modifier = Modifier
                    .width(shimmerTextWidth)
                    .height(shimmerTextHeight)
                    .clip(shape = RoundedCornerShape(shimmerTextCorner))
                    .shimmerLoadingAnimation(MaterialTheme.colorScheme.onSurfaceVariant)
            )
        } else {
            Text(
                text = item.name,
                color = contentColor,
                maxLines = 2,
                style = topicTitleTextStyle
            )
        }
    }
}

// The label reads the view model's topics, which are no parameter: without skipping, it follows
// each change of the selection.
@NonSkippableComposable
@Composable
fun BottomElements(
    modifier : Modifier,
    viewModel: NewsPushViewModel,
    showLoadingButton: Boolean,
    showShimmering: Boolean,
    onConfirm: () -> Unit,
    onDismiss :() -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The background comes after the padding, so only a 0.5 dp full-width line is colored,
        // with 16 dp of space above and below it.
        Spacer(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .height(0.5.dp)
                .fillMaxWidth()
                .background(Color.LightGray)
        )
        Row(
            modifier = Modifier
                .padding(horizontal = contentPadding)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Equal weights split the row in half. The 6 dp end padding here and the 6 dp start
            // padding on confirm leave a 12 dp gap between the buttons.
            Button(
                onClick = { onDismiss() },
                modifier = Modifier
                    .weight(1f)
                    .padding(end = mainButtonDivider),
                contentPadding = buttonContentPadding,
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (AppThemeProvider.isAppInDarkMode()) {
                        // In dark mode, the ignore button uses onSurface at 90 percent alpha
                        // instead of the light gray.
                        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.9f)
                    } else {
                        focusGrayVeryLight
                    },
                    contentColor = focusGrayLight
                )
            ) {
                Text(
                    text = stringResource(R.string.news_push_screen_ignore_button),
                    style = mainButtonTextStyle
                )
            }

            // Disabling during loading or shimmer blocks repeated confirms while a save runs or
            // while the topics are still loading.
            Button(
                onClick = { onConfirm() },
                modifier = Modifier
                    .weight(1f)
                    .padding(start = mainButtonDivider),
                enabled = !showLoadingButton && !showShimmering,
                contentPadding = buttonContentPadding,
                colors = ButtonDefaults.buttonColors(
                    containerColor = focusBlue,
                    contentColor = Color.White
                )
            ) {
                if (showLoadingButton) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    // The label switches to the no-topic variant when the view model reports that
                    // no topic is selected.
                    val buttonText = if (viewModel.noTopicSelected()) {
                        stringResource(R.string.news_push_screen_accept_no_topic_selection_button)
                    } else {
                        stringResource(R.string.news_push_screen_accept_button)
                    }
                    Text(
                        text = buttonText,
                        style = mainButtonTextStyle
                    )
                }
            }
        }
    }
}

/**
 * Shows the title only in onboarding or bottom-sheet mode, a description chosen by onboarding
 * mode, and a right-aligned text that toggles selection of all topics.
 */
@Composable
fun HeaderElement(
    modifier: Modifier,
    viewModel: NewsPushViewModel,
    onboardingMode: Boolean,
    bottomSheetMode: Boolean,
    availableTopics: List<TopicUiModel>
){
    var selectionText = stringResource(R.string.news_push_select_all_button)
    val unSelectAllText = stringResource(R.string.news_push_screen_unselect_all_button)
    val headerText = if(onboardingMode) stringResource(R.string.news_push_screen_onboarding_description)
    else stringResource(R.string.news_push_screen_description)
    // all is true for an empty list, so with no topics the label reads as unselect-all.
    if (availableTopics.all { it.isSubscribed }) {
        selectionText = unSelectAllText
    }

    Column(
        modifier = modifier.fillMaxWidth().padding(top = 8.dp, bottom = selectedButtonPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        if(onboardingMode || bottomSheetMode){
            Text(
                text = stringResource(R.string.news_push_screen_title),
                color = MaterialTheme.colorScheme.onSurface,
                style = titleTextStyle,
            )
        }
        Text(
            text = headerText,
            modifier = Modifier.padding(top = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = descriptionTextStyle
        )

        Column(
            modifier = Modifier.fillMaxWidth().padding(top = selectedButtonPadding),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = selectionText,
                modifier = Modifier
                    .clickable {
                        // The click checks the view model's own state instead of reusing the
                        // label's check on availableTopics.
                        if (viewModel.allTopicsSelected()) {
                            viewModel.unSelectAllTopics()
                        } else {
                            viewModel.selectAllTopics()
                        }
                    },
                style = selectionButtonTextStyle
            )
        }
    }
}

/**
 * The headline style at 24 sp and normal weight, used only for the header title.
 */
private val titleTextStyle = FolTypography.headlineLarge.copy(
    fontSize = 24.sp,
    fontWeight = FontWeight.Normal
)

private val descriptionTextStyle = FolTypography.bodySmall.copy(
    fontSize = 14.sp,
    textAlign = TextAlign.Center
)

/**
 * Aligned to the end, which matches the Column with Alignment.End that places the select-all text
 * on the right.
 */
private val selectionButtonTextStyle = FolTypography.displayMedium.copy(
    color = widgetPagerLightSelectedIndicatorColor,
    fontWeight = FontWeight.SemiBold,
    textAlign = TextAlign.End
)

/**
 * Public, unlike the other styles, and used for both bottom button labels.
 */
val mainButtonTextStyle = FolTypography.displayMedium.copy(
    letterSpacing = 0.1.sp,
    textAlign = TextAlign.Center,
    lineHeight = 20.sp
)

private val topicTitleTextStyle = FolTypography.labelMedium.copy(
    fontWeight = FontWeight.SemiBold,
    letterSpacing = 0.5.sp,
    textAlign = TextAlign.Center,
    lineHeight = 16.sp
)

/**
 * Gives 18 dp on the start and end sides and 16 dp on the top and bottom of each bottom button.
 */
private val buttonContentPadding = PaddingValues(18.dp, 16.dp, 18.dp, 16.dp)
val contentPadding = 16.dp
private val bottomPadding = 16.dp
private val selectedButtonPadding = 10.dp
/**
 * Also serves as the border width for subscribed topics, which is why their circle is filled
 * completely.
 */
private val circleSize = 56.dp
private val mainButtonDivider = 6.dp
/**
 * The vertical gap between grid rows, counted on top of the 148 dp allowed per row in the layout
 * height.
 */
val verticalGridSpacing = 22.dp
val horizontalGridSpacing = 8.dp
private val iconSize = 24.dp
private val shimmerTextWidth = 50.dp
private val shimmerTextHeight = 10.dp
private val shimmerTextCorner = 4.dp
