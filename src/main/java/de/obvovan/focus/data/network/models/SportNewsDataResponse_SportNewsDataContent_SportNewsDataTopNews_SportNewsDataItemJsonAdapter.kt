/*
 * Converts one sport news item between JSON and its Kotlin model. The Moshi instance passed to the
 * constructor supplies a nested adapter for each value type. fromJson walks the object's keys,
 * matches each one against a fixed option list and hands the value to the matching adapter. toJson
 * writes the four keys in a fixed order through the same adapters. Only "url" is required: a null
 * or absent url throws, while image, overhead and headline may be null or missing.
 */
package de.obvovan.focus.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem
 */
class SportNewsDataResponse_SportNewsDataContent_SportNewsDataTopNews_SportNewsDataItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem>() {

    /**
     * Positions here are the indexes that selectName returns (0 for "image" up to 3 for
     * "headline"), so reordering this list means reordering the branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "image",
        "url",
        "overhead",
        "headline"
    )

    /**
     * Image objects are parsed by whatever adapter Moshi resolves for the image type, not by code
     * in this class.
     */
    private val nullableSportNewsDataImageAdapter: JsonAdapter<SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem.SportNewsDataImage?> =
        moshi.adapter(
            SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem.SportNewsDataImage::class.java,
            emptySet(),
            "image"
        )

    /**
     * Both string adapters come from the same String lookup; url keeps the non-null type and
     * checks for null itself, while overhead and headline share the nullable one.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "overhead")


    override fun toString(): String {
        return "GeneratedJsonAdapter(${"SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem"})"
    }

    override fun fromJson(reader: JsonReader): SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem {
        reader.beginObject()
        var image: SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem.SportNewsDataImage? = null
        var url: String? = null
        var overhead: String? = null
        var headline: String? = null

        while (reader.hasNext()) {
            // Repeated keys simply overwrite the local variable, so the last occurrence in the
            // JSON wins.
            when (reader.selectName(options)) {
                0 -> image = nullableSportNewsDataImageAdapter.fromJson(reader)
                // An explicit JSON null for url fails here with unexpectedNull, whereas a url key
                // that never appears fails only after the loop, with missingProperty.
                1 -> url =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)

                2 -> overhead = nullableStringAdapter.fromJson(reader)
                3 -> headline = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Dropping both the name and its whole value, including nested arrays or
                    // objects, lets extra server fields pass without breaking parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"url":"a","extra":1} yields url "a" with image, overhead and headline null;
        // {"headline":"h"} throws missingProperty for url.
        return SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem(
            image = image,
            url = url ?: throw Util.missingProperty("url", "url", reader),
            overhead = overhead,
            headline = headline
        )
    }

    /**
     * All four names are written even when their values are null; whether null-valued keys survive
     * in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        nullableSportNewsDataImageAdapter.toJson(writer, value_.image)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("overhead")
        nullableStringAdapter.toJson(writer, value_.overhead)
        writer.name("headline")
        nullableStringAdapter.toJson(writer, value_.headline)
        writer.endObject()
    }
}
