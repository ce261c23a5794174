package de.obvovan.focus.text_to_speech

import android.app.Activity
import android.speech.tts.TextToSpeech
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.article.model.ArticleData
import de.obvovan.focus.article.model.TextArticleContentItem
import de.obvovan.focus.domain.model.ArticleDetailModel
import java.util.Locale

/**
 * Reads the article set for reading aloud through Android's text to speech: the headline, then
 * each paragraph of the text. The engine is created on the first start and kept.
 */
object TextToSpeechHandler : TextToSpeech.OnInitListener {

    private var textToSpeech: TextToSpeech? = null
    private var engineReady = false
    private var initFailed = false
    private var textsToRead: List<String> = emptyList()

    @JvmStatic
    fun setWebArticleDataForReading(article: ArticleDetailModel) {
        textsToRead = (listOfNotNull(article.headline) + article.text.orEmpty())
            .map { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim() }
            .filter { it.isNotEmpty() }
    }

    /**
     * An article of the native article screen: its headline, then its text items (prefix,
     * subheadlines, paragraphs, quotes).
     */
    @JvmStatic
    fun setArticleDataForReading(article: ArticleData) {
        textsToRead = (listOfNotNull(article.headline, article.prefix?.text) +
            article.contentItems.filterIsInstance<TextArticleContentItem>().map { it.text })
            .map { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim() }
            .filter { it.isNotEmpty() }
    }

    @JvmStatic
    fun startSpeaking(activity: Activity) {
        if (textsToRead.isEmpty()) {
            showToast(R.string.text_to_speech_nothing_to_read)
            return
        }
        val engine = textToSpeech
        if (engine == null || initFailed) {
            engine?.shutdown()
            initFailed = false
            textToSpeech = TextToSpeech(activity.applicationContext, this)
        } else if (engineReady) {
            speak(engine)
        }
    }

    @JvmStatic
    fun stopSpeaking() {
        textToSpeech?.stop()
    }

    override fun onInit(status: Int) {
        val engine = textToSpeech
        engineReady = status == TextToSpeech.SUCCESS && engine != null
        if (engineReady && engine != null) {
            engine.language = Locale.GERMAN
            speak(engine)
        } else {
            initFailed = true
            showToast(R.string.text_to_speech_unavailable)
        }
    }

    private fun speak(engine: TextToSpeech) {
        textsToRead.forEachIndexed { index, text ->
            engine.speak(text, if (index == 0) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD, null, "paragraph_$index")
        }
    }
}

/**
 * A short toast with the given text, shown through the application.
 */
fun showToast(@StringRes textResId: Int) {
    Toast.makeText(FolApplication.instance, textResId, Toast.LENGTH_SHORT).show()
}
