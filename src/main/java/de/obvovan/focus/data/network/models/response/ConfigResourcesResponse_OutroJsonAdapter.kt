/*
 * Converts ConfigResourcesResponse.Outro to and from a JSON object with three required members:
 * english and german, both decoded as OutroResource, and image, decoded as Image. Each nested
 * object goes to an adapter that Moshi resolves for its type. fromJson collects the three values
 * in locals and checks that they are present only after the closing brace. toJson writes them in
 * the order english, german, image.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfigResourcesResponse_OutroJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigResourcesResponse.Outro>() {
    private val options: JsonReader.Options = JsonReader.Options.of("english", "german",
        "image")

    /**
     * One OutroResource adapter serves both languages; the name english given at lookup does not
     * tie it to that member, and it also reads german.
     */
    private val outroResourceAdapter: JsonAdapter<ConfigResourcesResponse.OutroResource> =
        moshi.adapter(ConfigResourcesResponse.OutroResource::class.java, emptySet(), "english")

    private val imageAdapter: JsonAdapter<ConfigResourcesResponse.Image> =
        moshi.adapter(ConfigResourcesResponse.Image::class.java, emptySet(), "image")

    /**
     * Capacity 51 is the exact length: 21 for the prefix, 29 for ConfigResourcesResponse.Outro and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ConfigResourcesResponse.Outro").append(')') }

    override fun fromJson(reader: JsonReader): ConfigResourcesResponse.Outro {
        var english: ConfigResourcesResponse.OutroResource? = null
        var german: ConfigResourcesResponse.OutroResource? = null
        var image: ConfigResourcesResponse.Image? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
                0 -> {
                // A null in any of the three members is rejected at once, before later members are
                // read.
                english = outroResourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("english",
                    "english", reader)
            }
                1 -> {
                german = outroResourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("german",
                    "german", reader)
            }
                2 -> {
                image = imageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                    "image", reader)
            }
        }
        }
        reader.endObject()
        // The checks run in argument order, so an object that lacks both german and image reports
        // only german, the first failure.
        return ConfigResourcesResponse.Outro(
            english = english ?: throw Util.missingProperty("english", "english", reader),
            german = german ?: throw Util.missingProperty("german", "german", reader),
            image = image ?: throw Util.missingProperty("image", "image", reader)
        )
    }

    /**
     * Refuses a null Outro; wrap the adapter with nullSafe() when the value may be null.
     */
    override fun toJson(writer: JsonWriter, value_: ConfigResourcesResponse.Outro?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both language objects go through the same shared adapter, followed by the image adapter.
        writer.beginObject()
        writer.name("english")
        outroResourceAdapter.toJson(writer, value_.english)
        writer.name("german")
        outroResourceAdapter.toJson(writer, value_.german)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
}
