/*
 * Converts TextValue to and from a JSON object that holds one required string, "text", using
 * Moshi. fromJson walks the object's names through the Options table and skips unknown names along
 * with their values. It fails if "text" is null or absent. toJson writes only that one name and
 * refuses a null TextValue.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TextValueJsonAdapter(moshi: Moshi) : JsonAdapter<TextValue>() {
    /**
     * Index 0 is the branch taken for "text" in fromJson, and selectName returns -1 for every
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")

    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("TextValue").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TextValue {
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after the whole object is read, so a repeated "text" keeps its last value
        // and an object without it throws.
        return TextValue(
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TextValue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
