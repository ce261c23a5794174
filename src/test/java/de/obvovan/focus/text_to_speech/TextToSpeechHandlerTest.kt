/*
 * Drives the TextToSpeechHandler object against Robolectric's text-to-speech shadow. Each test
 * hands the handler the article, calls startSpeaking with a real activity and drains the main
 * looper. If nothing has been spoken yet, the test fires the engine's onInit itself. The shadow
 * records every utterance, so the tests compare the last ones with the headline followed by the
 * paragraphs, with HTML tags stripped. readAloudEngine finds the engine as the shadow's latest
 * instance or, failing that, through the handler's private textToSpeech field.
 */
package de.obvovan.focus.text_to_speech

import android.app.Activity
import android.speech.tts.TextToSpeech
import de.obvovan.focus.domain.model.ArticleDetailModel
import de.obvovan.focus.domain.model.VideoType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class TextToSpeechHandlerTest {

    @Test
    fun readsHeadlineAndParagraphsOfTheArticle() {
        val article = ArticleDetailModel(
            id = "1", url = "https://www.newsportal.example/politik/a_1.html", overhead = null,
            headline = "Schlagzeile", timestamp = 0L, imageUrl = null, section = "politik",
            text = listOf("<p>Erster <b>Absatz</b>.</p>", "Zweiter Absatz."),
            videoType = VideoType.values().first(), hasCommentsDisabled = false,
        )
        TextToSpeechHandler.setWebArticleDataForReading(article)

        TextToSpeechHandler.startSpeaking(Robolectric.buildActivity(Activity::class.java).setup().get())
        val engine = readAloudEngine()
        ShadowLooper.idleMainLooper()
        // Speech waits for a successful onInit; when draining the looper has produced no
        // utterance, the test delivers SUCCESS itself.
        if (engine.spokenTextList.isEmpty()) engine.onInitListener.onInit(TextToSpeech.SUCCESS)

        // takeLast(3) is used because an engine kept from an earlier test may already hold that
        // test's utterances; "<p>Erster <b>Absatz</b>.</p>" is expected to come out as plain
        // "Erster Absatz.".
        assertEquals(listOf("Schlagzeile", "Erster Absatz.", "Zweiter Absatz."), engine.spokenTextList.takeLast(3))
    }

    @Test
    fun afterTheEngineFailedToStartTheNextTapStartsItAgain() {
        TextToSpeechHandler.setWebArticleDataForReading(ArticleDetailModel(
            id = "2", url = "https://www.newsportal.example/politik/a_2.html", overhead = null,
            headline = "Titel", timestamp = 0L, imageUrl = null, section = "politik",
            text = listOf("Ein Absatz."), videoType = VideoType.values().first(), hasCommentsDisabled = false,
        ))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TextToSpeechHandler.startSpeaking(activity)
        ShadowLooper.idleMainLooper()
        val failed = readAloudEngine()
        // Reporting ERROR leaves the handler holding an engine that never started.
        failed.onInitListener.onInit(TextToSpeech.ERROR)

        // The second tap has to create a new engine rather than reuse the failed one, which
        // assertNotSame checks by identity.
        TextToSpeechHandler.startSpeaking(activity)
        val engine = readAloudEngine()
        assertNotSame(failed, engine)
        ShadowLooper.idleMainLooper()
        // Same pattern as in the first test: success is signalled only if the looper drain did not
        // already lead to speech.
        if (engine.spokenTextList.isEmpty()) engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(listOf("Titel", "Ein Absatz."), engine.spokenTextList.takeLast(2))
    }
}

/**
 * The engine the handler reads with. The handler keeps its engine once made, so it may stem from
 * an earlier test, which Robolectric no longer names as the last one made.
 */
fun readAloudEngine(): ShadowTextToSpeech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()
    ?: TextToSpeechHandler::class.java.getDeclaredField("textToSpeech").apply { isAccessible = true }.get(TextToSpeechHandler) as TextToSpeech)
