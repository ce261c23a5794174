/*
 * Converts RacingEvent to and from JSON by mapping five keys through two string delegates from
 * Moshi. A nullable delegate handles the four session and time fields, and a non-null delegate
 * handles timeStatus. fromJson collects values in any key order and skips unknown keys. It checks
 * timeStatus only after the object closes. toJson writes the five keys in a fixed order.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RacingEventJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RacingEvent>() {
    /**
     * Positions 0 to 4 here are the selectName results matched by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionName",
            "sessionType", "startDateTime", "endDateTime", "timeStatus")

    /**
     * One delegate serves all four optional fields, so a JSON null for any of them is kept as
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "sessionName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "timeStatus")

    /**
     * 33 matches the label length: 21 for the prefix, 11 for RacingEvent and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("RacingEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): RacingEvent {
        var sessionName: String? = null
        var sessionType: String? = null
        var startDateTime: String? = null
        var endDateTime: String? = null
        var timeStatus: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sessionName = nullableStringAdapter.fromJson(reader)
                1 -> sessionType = nullableStringAdapter.fromJson(reader)
                2 -> startDateTime = nullableStringAdapter.fromJson(reader)
                3 -> endDateTime = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for timeStatus throws here, while an absent key is
                // reported by missingProperty when the object is built.
                4 -> timeStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeStatus", "timeStatus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"sessionName":"Race"} builds no object and fails on the absent timeStatus;
        // the optional fields default to null.
        return RacingEvent(
                sessionName,
                sessionType,
                startDateTime,
                endDateTime,
                timeStatus ?: throw Util.missingProperty("timeStatus", "timeStatus", reader)
        )
    }

    override fun toJson(writer: JsonWriter, event: RacingEvent?) {
        if (event == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sessionName")
        nullableStringAdapter.toJson(writer, event.sessionName)

        writer.name("sessionType")
        nullableStringAdapter.toJson(writer, event.sessionType)

        writer.name("startDateTime")
        nullableStringAdapter.toJson(writer, event.startDateTime)

        writer.name("endDateTime")
        nullableStringAdapter.toJson(writer, event.endDateTime)

        writer.name("timeStatus")
        stringAdapter.toJson(writer, event.timeStatus)

        writer.endObject()
    }
}
