/*
 * Converts ConfigResourcesResponse.Image to and from a JSON object holding a single required
 * string, url. Other members are skipped. A null url throws unexpectedNull while reading, and a
 * missing one throws missingProperty once the object is closed.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfigResourcesResponse_ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigResourcesResponse.Image>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "url")

    /**
     * Capacity 51 is the exact length: 21 for the prefix, 29 for ConfigResourcesResponse.Image and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ConfigResourcesResponse.Image").append(')') }

    override fun fromJson(reader: JsonReader): ConfigResourcesResponse.Image {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
                0 -> {
                url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                    "url", reader)
            }
        }
        }
        reader.endObject()
        // For an empty object {} nothing is assigned in the loop, so this throws missingProperty
        // for url.
        return ConfigResourcesResponse.Image(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    /**
     * A null Image cannot be written here; nullSafe() is needed for nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: ConfigResourcesResponse.Image?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
