/*
 * Shows SportWidgetBottomSheetFragment over a SportWidgetSettingsActivity started by the Android
 * compose rule, then checks what its options do. channelOf reads the view model's private
 * sportWidgetConfiguration field by reflection to reach the SportWidgetUiEventChannel that the
 * options send into. The test then polls that channel's uiEvent with tryReceive. The size option
 * is checked through the DataStore extended-mode flag and by showing the sheet again.
 */
package de.obvovan.focus.ui.widget.sport.bottom_sheet

import android.os.Parcel
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.FolApplication
import de.obvovan.focus.feature.settings.sportlive.SportWidgetSettingsActivity
import de.obvovan.focus.sport_live.waitUntil
import de.obvovan.focus.ui.widget.sport.model.SportWidgetUiEvent
import de.obvovan.focus.ui.widget.sport.model.SportWidgetUiEventChannel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Nothing in the app opens the sheet yet (its trigger is the extended widget's options icon), so
 * the test shows it over a Hilt activity of its own part.
 */
@RunWith(RobolectricTestRunner::class)
class SportWidgetBottomSheetFragmentTest {

    @get:Rule
    val compose = createAndroidComposeRule<SportWidgetSettingsActivity>()

    /**
     * The app's DataStorePrefsManager, read to see the extended mode that the size option writes.
     */
    private val store = ApplicationProvider.getApplicationContext<FolApplication>().dataStorePrefsManager

    private fun showSheet(): SportWidgetBottomSheetFragment {
        val sheet = SportWidgetBottomSheetFragment()
        // show has to run on the UI thread. waitForIdle lets the fragment transaction and the
        // first composition finish before the caller looks for nodes.
        compose.runOnUiThread { sheet.show(compose.activity.supportFragmentManager, "sport_widget_sheet") }
        compose.waitForIdle()
        return sheet
    }

    private fun channelOf(sheet: SportWidgetBottomSheetFragment): SportWidgetUiEventChannel {
        // A ViewModelProvider on the sheet as owner returns the instance the sheet already holds,
        // not a new one.
        val viewModel = ViewModelProvider(sheet)[SportWidgetBottomSheetViewModel::class.java]
        // The field is private, so it needs getDeclaredField and isAccessible. If it is renamed or
        // retyped, this line throws.
        val field = SportWidgetBottomSheetViewModel::class.java.getDeclaredField("sportWidgetConfiguration")
        field.isAccessible = true
        return field.get(viewModel) as SportWidgetUiEventChannel
    }

    @Test
    fun itsOptionsSendTheirEventsAndTheSizeOptionSwitchesTheMode() {
        val options = listOf(
            "Wettbewerbe auswählen" to SportWidgetUiEvent.NavigateToSettings,
            "Feedback geben" to SportWidgetUiEvent.ShowFeedbackAlert,
            "Widget entfernen" to SportWidgetUiEvent.ShowRemovalAlert,
        )
        // Each option gets a freshly shown sheet, because choosing an option closes the sheet.
        for ((label, event) in options) {
            val sheet = showSheet()
            val channel = channelOf(sheet)
            compose.onNodeWithText(label).performClick()
            var received: SportWidgetUiEvent? = null
            compose.waitUntil(30_000) {
                // tryReceive does not suspend, so waitUntil keeps polling until an event arrives.
                // A received event is taken out of the channel.
                received = channel.uiEvent.tryReceive().getOrNull()
                received != null
            }
            assertEquals(event, received)
            // A chosen option closes the sheet.
            waitUntil { !sheet.isAdded }
        }

        showSheet()
        // Once the flag reads true, a sheet shown again offers the opposite label.
        compose.onNodeWithText("Widget vergrößern").performClick()
        waitUntil { runBlocking { store.sportWidgetExtendedMode.first() } }
        showSheet()
        compose.onNodeWithText("Widget verkleinern").assertExists()
    }

    @Test
    fun itsItemsCanBeWrittenToAParcel() {
        val items = ViewModelProvider(showSheet())[SportWidgetBottomSheetViewModel::class.java].items
        // setDataPosition(0) rewinds the parcel so that createTypedArrayList reads back from the
        // start what writeTypedList wrote. Only the items' texts are compared.
        val parcel = Parcel.obtain().apply { writeTypedList(items); setDataPosition(0) }
        assertEquals(items.map { it.text }, parcel.createTypedArrayList(BottomSheetItem.CREATOR)!!.map { it.text })
    }
}
