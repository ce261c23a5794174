/*
 * Converts Tts to and from a JSON object using Moshi, reading "url" and "state" in any order and
 * skipping other names. A missing or null url is accepted, while state must be present and
 * non-null. toJson writes both names, url first.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TtsJsonAdapter(moshi: Moshi) : JsonAdapter<Tts>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "state")

    /**
     * Built by the same String adapter request as stringAdapter; only the declared nullability
     * differs, so a null result is kept instead of raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "state")

    override fun toString(): String {
        return buildString(25) {
            append("GeneratedJsonAdapter(").append("Tts").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Tts {
        var url: String? = null
        var state: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both a JSON null and an absent "url" leave url null, and neither throws.
                0 -> url = nullableStringAdapter.fromJson(reader)
                1 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Whether state was present is checked only here, after the object has ended.
        return Tts(
            url = url,
            state = state ?: throw Util.missingProperty("state", "state", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Tts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.endObject()
    }
}
