/*
 * Converts ConfigResourcesResponse.Common to and from a JSON object whose only recognised member
 * is outro, which must be present and non-null. The outro object itself is decoded by the adapter
 * that Moshi resolves for ConfigResourcesResponse.Outro. This adapter skips every other member and
 * fails if outro is absent or null.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfigResourcesResponse_CommonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConfigResourcesResponse.Common>() {
    private val options: JsonReader.Options = JsonReader.Options.of("outro")

    private val outroAdapter: JsonAdapter<ConfigResourcesResponse.Outro> =
        moshi.adapter(ConfigResourcesResponse.Outro::class.java, emptySet(), "outro")

    /**
     * Capacity 52 is the exact length: 21 characters of prefix, 30 for
     * ConfigResourcesResponse.Common and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ConfigResourcesResponse.Common").append(')') }

    override fun fromJson(reader: JsonReader): ConfigResourcesResponse.Common {
        var outro: ConfigResourcesResponse.Outro? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A second outro member overwrites the first, and a null one throws before any
                    // later member is read.
                    outro = outroAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "outro",
                        "outro", reader
                    )
                }
            }
        }
        reader.endObject()
        // For {} or an object with only unknown members, outro is still null here and
        // missingProperty is thrown.
        return ConfigResourcesResponse.Common(
            outro = outro ?: throw Util.missingProperty("outro", "outro", reader)
        )
    }

    /**
     * Refuses a null value; wrap the adapter with nullSafe() to allow one.
     */
    override fun toJson(writer: JsonWriter, value_: ConfigResourcesResponse.Common?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("outro")
        outroAdapter.toJson(writer, value_.outro)
        writer.endObject()
    }
}
