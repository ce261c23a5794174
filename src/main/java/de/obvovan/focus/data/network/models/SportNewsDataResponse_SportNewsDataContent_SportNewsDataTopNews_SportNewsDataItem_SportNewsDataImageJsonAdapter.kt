/*
 * Reads and writes the image of a sport news item, a JSON object with a single required "url"
 * string. fromJson scans the keys, keeps only "url" and skips everything else. It throws if url is
 * null or absent. toJson writes back an object with just that key.
 */
package de.obvovan.focus.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SportNewsDataResponse_SportNewsDataContent_SportNewsDataTopNews_SportNewsDataItem_SportNewsDataImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem.SportNewsDataImage>() {

    /**
     * The single option gives "url" index 0; any other key yields -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem.SportNewsDataImage"})"
    }

    override fun fromJson(reader: JsonReader): SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem.SportNewsDataImage {
        reader.beginObject()
        var url: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A literal null url is rejected at once rather than waiting for the
                // missing-property check after the loop.
                0 -> url =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"url":"x","w":100} yields an image with url "x"; {} or {"w":100} throws
        // missingProperty.
        return SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem.SportNewsDataImage(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    /**
     * A null top-level value is rejected here; callers that need to write null must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem.SportNewsDataImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
