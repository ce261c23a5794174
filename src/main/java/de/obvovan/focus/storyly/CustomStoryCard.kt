/*
 * Shows one Storyly story group as a fixed-size Compose card inside a classic Android view. Four
 * Compose state fields hold the group's title, icon URL, seen flag and pinned flag. handle writes
 * these fields and Content reads them, so each call to handle redraws the card. Content shows a
 * spinner until data arrives, then StoryView draws a round icon with a ring that changes once the
 * group is seen, the title below it, and a star badge for pinned groups.
 */
package de.obvovan.focus.storyly

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.appsamurai.storyly.StoryGroup
import de.obvovan.focus.R

class CustomStoryCard constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Writing these holders from handle schedules recomposition of Content. They all start empty
     * or false, which keeps the spinner visible.
     */
    private val title: MutableState<String> = mutableStateOf("")
    private val imageUrl: MutableState<String> = mutableStateOf("")
    private val seen: MutableState<Boolean> = mutableStateOf(false)
    private val pinned: MutableState<Boolean> = mutableStateOf(false)

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Content() {
        // startY and endY are pixel positions, so how much of the blue-to-dark span shows depends
        // on the card's height in pixels.
        val brush = Brush.verticalGradient(
            listOf(
                colorResource(id = R.color.focus_blue),
                colorResource(id = R.color.focus_blue_dark)
            ), startY = 0.0f, endY = 2500f
        )

        ripple()

        // The card is fixed at 168 by 248 dp. Its click handler only acts when the card sits in a
        // FolStoryGroupView whose parent is a FrameLayout; if either cast fails, the tap does
        // nothing.
        Card(
            modifier = Modifier
                .width(168.dp)
                .height(248.dp),
            shape = RoundedCornerShape(20.dp),
            onClick = {
                // Forward the click to the Storyly container so it opens the story group
                (parent as? FolStoryGroupView)?.let { groupView ->
                    (groupView.parent as? FrameLayout)?.callOnClick()
                }
            }
        ) {


            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(brush = brush)
            ) {
                // The spinner shows only while both title and icon URL are empty, which holds
                // until handle receives a non-null group. A group with an empty title but an icon
                // URL goes straight to StoryView.
                if (title.value.isEmpty() && imageUrl.value.isEmpty()) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = colorResource(id = R.color.white),

                        )
                } else {
                    StoryView()
                }

            }
        }

    }

    @Composable
    private fun StoryView() {
        // Infinite offsets resolve to the drawing area's size, so the orange-to-red ring runs
        // diagonally from bottom-left to top-right.
        val borderBrush = Brush.linearGradient(
            colors = listOf(
                colorResource(id = R.color.focus_orange),
                colorResource(id = R.color.focus_red)
            ),
            start = Offset(0f, Float.POSITIVE_INFINITY),
            end = Offset(Float.POSITIVE_INFINITY, 0f)
        )

        // Both stops are white, which gives a solid white ring in Brush form, so either brush fits
        // the border parameter.
        val alrdyReadBrush = Brush.verticalGradient(
            listOf(colorResource(id = R.color.white), colorResource(id = R.color.white))
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(start = 8.dp, end = 8.dp, top = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            // The loaded bitmap is cropped to a circle, and the request is rebuilt on each
            // recomposition from the current imageUrl.
            val request = ImageRequest.Builder(context)
                .data(imageUrl.value)
                .transformations(CircleCropTransformation())
                .build()

            val painter = rememberAsyncImagePainter(model = request, contentScale = ContentScale.Crop)

            // Modifier order matters here. The 4 dp border is drawn on the 100 dp clipped circle,
            // and the trailing 8 dp padding shrinks the picture to 84 dp, leaving a 4 dp gap
            // inside the ring.
            Image(
                painter = painter,
                contentDescription = "Story-Bild",
                modifier = Modifier
                    .size(100.dp)
                    .clip(CircleShape)
                    .border(
                        width = 4.dp,
                        brush = if (!seen.value) borderBrush else alrdyReadBrush,
                        shape = CircleShape
                    )
                    .align(Alignment.CenterHorizontally)
                    .padding(8.dp),
                contentScale = ContentScale.Crop
            )

            // The font size takes the dimension resource's number and reads it as sp. Titles
            // longer than five lines end in an ellipsis.
            Text(
                text = title.value,
                modifier = Modifier
                    .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp)
                    .align(Alignment.CenterHorizontally),
                color = colorResource(id = R.color.white),
                fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
                textAlign = TextAlign.Center,
                maxLines = 5,
                overflow = TextOverflow.Ellipsis
            )
        }

        // StoryView runs inside Content's Box, so this star is a second Box child layered over the
        // Column at the top-start corner, shifted 8 dp in from each edge.
        if (pinned.value) {
            Image(
                alignment = Alignment.TopStart,
                painter = painterResource(id = R.drawable.ic_star_white_24dp),
                contentDescription = "angepinnt",
                modifier = Modifier
                    .requiredSize(24.dp)
                    .offset(8.dp, 8.dp)
                    .border(
                        width = 2.dp,
                        color = colorResource(id = R.color.white),
                        shape = CircleShape
                    )
                    .background(
                        color = colorResource(id = R.color.app_rater),
                        shape = CircleShape
                    )
            )
        }
    }

    /**
     * A null group leaves all four fields unchanged, so the card keeps its earlier content or its
     * spinner.
     */
    fun handle(storyGroup: StoryGroup?) {
        storyGroup?.let {
            title.value = it.title
            seen.value = it.seen
            imageUrl.value = it.iconUrl
            pinned.value = it.pinned
        }
    }
}
