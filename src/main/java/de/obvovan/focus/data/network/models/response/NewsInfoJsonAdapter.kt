/*
 * Maps NewsInfo to a JSON object holding headline and ttsCar, and hands each value to the adapter
 * Moshi supplies for TextValue or Tts. Reading ignores other keys and requires both fields, and
 * writing emits both in a fixed order.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class NewsInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("headline", "ttsCar")
    private val textValueAdapter = moshi.adapter<TextValue>(TextValue::class.java, emptySet(), "headline")
    private val ttsAdapter = moshi.adapter<Tts>(Tts::class.java, emptySet(), "ttsCar")

    override fun toString(): String = "GeneratedJsonAdapter(NewsInfo)"

    override fun fromJson(reader: JsonReader): NewsInfo {
        reader.beginObject()

        // These locals stay null until their key is seen; if either is still null after the loop,
        // missingProperty names the absent key.
        var headline: TextValue? = null
        var ttsCar: Tts? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field is rejected here with unexpectedNull
                // instead of being stored.
                0 -> headline = textValueAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("headline", "headline", reader)
                1 -> ttsCar = ttsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ttsCar", "ttsCar", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NewsInfo(
            headline ?: throw Util.missingProperty("headline", "headline", reader),
            ttsCar ?: throw Util.missingProperty("ttsCar", "ttsCar", reader),
        )
    }

    override fun toJson(writer: JsonWriter, newsInfo: NewsInfo?) {
        // A null NewsInfo is refused here; the nullSafe wrapper is the way to write null.
        if (newsInfo == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("headline")
        textValueAdapter.toJson(writer, newsInfo.headline)
        writer.name("ttsCar")
        ttsAdapter.toJson(writer, newsInfo.ttsCar)
        writer.endObject()
    }
}
