/*
 * Maps a JSON object holding a numeric duration and a string url to ConfigResourcesResponse.Audio
 * and back. Both members are required. fromJson stores each one in a nullable local while
 * scanning, rejects an explicit null at once, and rejects an absent member when it builds the
 * result after the object ends. toJson writes duration first, then url.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfigResourcesResponse_AudioJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigResourcesResponse.Audio>() {
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "url")

    /**
     * Resolved for the primitive int type to match the non-null duration; fromJson turns a null
     * result into unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "duration")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "url")

    /**
     * Capacity 51 matches the length of the result: 21 for the prefix, 29 for
     * ConfigResourcesResponse.Audio and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ConfigResourcesResponse.Audio").append(')') }

    override fun fromJson(reader: JsonReader): ConfigResourcesResponse.Audio {
        var duration: Int? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Dropping the value as well as the name keeps an unknown member, nested or not,
                // from leaving the reader mid-value.
                reader.skipValue()
            }
                0 -> {
                duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                    "duration", reader)
            }
                1 -> {
                url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                    "url", reader)
            }
        }
        }
        reader.endObject()
        // For {"duration":30} the loop sets only duration, so this constructor call throws
        // missingProperty for url.
        return ConfigResourcesResponse.Audio(
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConfigResourcesResponse.Audio?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
