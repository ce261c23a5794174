/*
 * Holds composable lambdas that the sport event cards share. The two internal lambdas fill the
 * result slots of an async image: on success the loaded drawable is drawn with no content
 * description, and on error nothing is drawn, so no space is taken. The four private lambdas each
 * build a fixed SportEventUiModel stamped with the current Date. Each also remembers an Animatable
 * starting at 1.0f and a click handler that does nothing, then passes them to SportEventCard or
 * SportEventWideCard. Because these are remembered, recomposition reuses the same animatable and
 * handler instead of creating new ones.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.ui.widget.sport.model.EventState
import de.obvovan.focus.ui.widget.sport.model.SportEventUiModel
import java.util.Date

/**
 * Shared composable lambdas for the sport event cards: image slots for the
 * team logos and sample cards for previews.
 */
object `ComposableSingletons$SportEventCardKt` {

   // Shows the loaded logo drawable.
   internal val `lambda$1701769756`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
      { item ->
         Image(rememberDrawablePainter(item.result.drawable), null)
      }

   // Shows nothing when the logo could not be loaded.
   internal val `lambda$7899456`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
      { }

   /**
    * Compact card for a planned match with one-character scores on both sides ("1" against "1").
    */
   private val cardPreview: @Composable () -> Unit = {
      val model = SportEventUiModel(
         CompetitionType.BUNDESLIGA, "43243", EventState.PLANNED, "12:00", "Bayern Leverkusen", "1", "",
         "Borussia", "1", "", "12", Date()
      )
      val animatable = remember { Animatable(1.0f) }
      val onClick = remember { { _: SportEventUiModel -> } }
      SportEventCard(model, false, animatable, onClick)
   }

   /**
    * Same as the compact sample, but the home score is "10" against "2", so the layout has to fit
    * a two-digit score.
    */
   private val cardPreviewTwoDigitScore: @Composable () -> Unit = {
      val model = SportEventUiModel(
         CompetitionType.BUNDESLIGA, "43243", EventState.PLANNED, "12:00", "Bayern Leverkusen", "10", "",
         "Borussia", "2", "", "12", Date()
      )
      val animatable = remember { Animatable(1.0f) }
      val onClick = remember { { _: SportEventUiModel -> } }
      SportEventCard(model, false, animatable, onClick)
   }

   /**
    * Wide card for a planned match. Against the finished sample, the sixth argument here is true
    * rather than false.
    */
   private val wideCardPreviewPlanned: @Composable () -> Unit = {
      val model = SportEventUiModel(
         CompetitionType.BUNDESLIGA, "43243", EventState.PLANNED, "15:00", "Bayern M\u00fcnchen", "1", "",
         "Borussia Dortmund", "2", "", "12", Date()
      )
      val animatable = remember { Animatable(1.0f) }
      val onClick = remember { { _: SportEventUiModel -> } }
      SportEventWideCard(model, false, animatable, onClick, Modifier, true, false)
   }

   /**
    * Finished match: the slot that holds the kick-off time in the other samples carries a status
    * label here, and the sixth argument is false.
    */
   private val wideCardPreviewFinished: @Composable () -> Unit = {
      val model = SportEventUiModel(
         CompetitionType.BUNDESLIGA, "43243", EventState.FINISHED, "Enstand", "Bayern M\u00fcnchen", "1", "",
         "Borussia Dortmund", "2", "", "12", Date()
      )
      val animatable = remember { Animatable(1.0f) }
      val onClick = remember { { _: SportEventUiModel -> } }
      SportEventWideCard(model, false, animatable, onClick, Modifier, false, false)
   }
}
