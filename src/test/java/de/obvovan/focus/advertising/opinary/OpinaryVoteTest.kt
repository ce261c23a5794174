package de.obvovan.focus.advertising.opinary

import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import com.welredor.android.Welredor
import de.obvovan.focus.sport_live.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A vote posted by the poll's page reaches the audience tracker with the survey's values; the
 * other states are not tracked. Robolectric's WebView has no message channel, so the test posts to
 * the listener that the card registers.
 */
@RunWith(RobolectricTestRunner::class)
class OpinaryVoteTest {

    @Test
    fun aVoteOfThePollReachesTheTrackerAndOtherStatesDoNot() {
        val presenter = OpinaryViewPresenter(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val before = Welredor.events.size

        postToPoll(presenter, "{\"state\":\"ready\"}")
        postToPoll(presenter, "{\"state\":\"votedResponse\",\"surveyResponse\":{\"survey\":{\"id\":\"p1\",\"type\":\"slider\",\"solution\":\"Opinary\"}," +
            "\"question\":{\"text\":\"Tempolimit?\"},\"answer\":{\"text\":\"Ja\",\"optionIdentifier\":\"o2\",\"optionPosition\":2,\"rawValue\":5,\"unit\":\"%\"}}}")

        waitUntil { Welredor.events.size >= before + 1 }
        val tracked = Welredor.events.drop(before)
        assertEquals(listOf("survey_response"), tracked.map { it.name })
        assertEquals("p1", tracked[0].properties["survey_id"])
        assertEquals("Ja", tracked[0].properties["answer"])
        assertEquals(2, tracked[0].properties["answer_position"])
        assertEquals(5, tracked[0].properties["answer_value"])
    }
}

/**
 * Posts the message as the poll's page would, to the listener that the card registers.
 */
fun postToPoll(presenter: OpinaryViewPresenter, json: String) {
    val create = OpinaryViewPresenter::class.java.getDeclaredMethod("createWebMessageListener")
    create.isAccessible = true
    val reply = object : JavaScriptReplyProxy() {
        override fun postMessage(message: String) {}
        override fun postMessage(arrayBuffer: ByteArray) {}
    }
    (create.invoke(presenter) as WebViewCompat.WebMessageListener)
        .onPostMessage(WebView(presenter.cardView.context), WebMessageCompat(json), Uri.parse("https://poll.opinary.com"), true, reply)
}
