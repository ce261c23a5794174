/*
 * Converts TrackingUserIdModel to and from a JSON object with the keys userId and
 * lastSessionEventDate, handing each value to a Moshi adapter obtained at construction. fromJson
 * reads keys in any order into nullable locals and skips unknown keys. It builds the model only
 * after the object closes, so both keys are required. toJson writes both keys back in a fixed
 * order.
 */
package de.obvovan.focus.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrackingUserIdModelJsonAdapter(moshi: Moshi) : JsonAdapter<TrackingUserIdModel>() {

    /**
     * Position in this list is what selectName returns: 0 for userId, 1 for lastSessionEventDate,
     * and -1 for any other key.
     */
    private val options = JsonReader.Options.of("userId", "lastSessionEventDate")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "userId")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "lastSessionEventDate")

    override fun toString() = "GeneratedJsonAdapter(${"TrackingUserIdModel"})"

    override fun fromJson(reader: JsonReader): TrackingUserIdModel {
        reader.beginObject()
        var userId: String? = null
        var lastSessionEventDate: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with an explicit JSON null fails here at once instead of
                // being treated as missing.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                1 -> lastSessionEventDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastSessionEventDate", "lastSessionEventDate", reader)
                -1 -> {
                    // Both the name and its value must be skipped so the reader lands on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys throw a missing-property error here, after the whole object has been read.
        return TrackingUserIdModel(
                userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
                lastSessionEventDate = lastSessionEventDate ?: throw Util.missingProperty("lastSessionEventDate", "lastSessionEventDate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrackingUserIdModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("lastSessionEventDate")
        longAdapter.toJson(writer, value_.lastSessionEventDate)
        writer.endObject()
    }
}
