/*
 * Maps RacingGpInfo to and from a JSON object through Moshi, treating every one of its thirteen
 * properties as a required string. fromJson walks the object's keys once and turns each into a
 * branch index through an options table. It parses each value with a single shared String adapter
 * and builds the result only after the object closes and every slot is filled. toJson writes all
 * thirteen names in one fixed order. The only state is the options table and the adapter, both set
 * up in the constructor and not changed afterwards.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RacingGpInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RacingGpInfo>() {
    /**
     * The position of each name here is the index selectName returns, and the numbered branches in
     * fromJson rely on it, so inserting a key anywhere but the end means renumbering every branch
     * after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("countryName",
            "countryNameShort",
            "endTimestamp",
            "gpDistance",
            "gpEndDate",
            "gpNumber",
            "gpStartDate",
            "numberOfLaps",
            "startTimestamp",
            "timeStatus",
            "trackIconName",
            "trackLength",
            "trackName")

    /**
     * One String adapter, obtained once from the constructor's Moshi instance, reads and writes
     * all thirteen properties, since none has another type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "countryName")

    /**
     * A capacity of 34 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 12
     * for "RacingGpInfo" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("RacingGpInfo").append(')') }

    /**
     * The reader must be positioned at an object, because beginObject throws on any other token;
     * keys may then arrive in any order.
     */
    override fun fromJson(reader: JsonReader): RacingGpInfo {
        reader.beginObject()
        // Null in these locals means the key has not been seen yet; an explicit JSON null never
        // lands here, because each branch throws first.
        var countryName: String? = null
        var countryNameShort: String? = null
        var endTimestamp: String? = null
        var gpDistance: String? = null
        var gpEndDate: String? = null
        var gpNumber: String? = null
        var gpStartDate: String? = null
        var numberOfLaps: String? = null
        var startTimestamp: String? = null
        var timeStatus: String? = null
        var trackIconName: String? = null
        var trackLength: String? = null
        var trackName: String? = null
        // A repeated key simply overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> countryName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("countryName", "countryName", reader)
                1 -> countryNameShort = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("countryNameShort", "countryNameShort", reader)
                2 -> endTimestamp = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("endTimestamp", "endTimestamp", reader)
                3 -> gpDistance = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gpDistance", "gpDistance", reader)
                4 -> gpEndDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gpEndDate", "gpEndDate", reader)
                5 -> gpNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gpNumber", "gpNumber", reader)
                6 -> gpStartDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gpStartDate", "gpStartDate", reader)
                // Moshi's string reading also accepts a JSON number and returns its text, so
                // "numberOfLaps": 57 is stored as "57"; booleans, arrays and objects still fail.
                7 -> numberOfLaps = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("numberOfLaps", "numberOfLaps", reader)
                8 -> startTimestamp = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startTimestamp", "startTimestamp", reader)
                9 -> timeStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeStatus", "timeStatus", reader)
                10 -> trackIconName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trackIconName", "trackIconName", reader)
                11 -> trackLength = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trackLength", "trackLength", reader)
                12 -> trackName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trackName", "trackName", reader)
                -1 -> {
                    // Names missing from the table get index -1 and are skipped along with their
                    // whole value, so unknown fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Absent keys are caught only after the closing brace, checked in the constructor order
        // below. An empty object {} therefore reports countryName, while a payload lacking only
        // trackName passes twelve checks before failing.
        reader.endObject()
        return RacingGpInfo(
                countryName = countryName ?: throw Util.missingProperty("countryName", "countryName", reader),
                countryNameShort = countryNameShort ?: throw Util.missingProperty("countryNameShort", "countryNameShort", reader),
                endTimestamp = endTimestamp ?: throw Util.missingProperty("endTimestamp", "endTimestamp", reader),
                gpDistance = gpDistance ?: throw Util.missingProperty("gpDistance", "gpDistance", reader),
                gpEndDate = gpEndDate ?: throw Util.missingProperty("gpEndDate", "gpEndDate", reader),
                gpNumber = gpNumber ?: throw Util.missingProperty("gpNumber", "gpNumber", reader),
                gpStartDate = gpStartDate ?: throw Util.missingProperty("gpStartDate", "gpStartDate", reader),
                numberOfLaps = numberOfLaps ?: throw Util.missingProperty("numberOfLaps", "numberOfLaps", reader),
                startTimestamp = startTimestamp ?: throw Util.missingProperty("startTimestamp", "startTimestamp", reader),
                timeStatus = timeStatus ?: throw Util.missingProperty("timeStatus", "timeStatus", reader),
                trackIconName = trackIconName ?: throw Util.missingProperty("trackIconName", "trackIconName", reader),
                trackLength = trackLength ?: throw Util.missingProperty("trackLength", "trackLength", reader),
                trackName = trackName ?: throw Util.missingProperty("trackName", "trackName", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null; callers that need null wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RacingGpInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All thirteen keys are always written, in the order of these calls rather than the input
        // order.
        writer.beginObject()
        writer.name("countryName")
        stringAdapter.toJson(writer, value_.countryName)
        writer.name("countryNameShort")
        stringAdapter.toJson(writer, value_.countryNameShort)
        writer.name("endTimestamp")
        stringAdapter.toJson(writer, value_.endTimestamp)
        writer.name("gpDistance")
        stringAdapter.toJson(writer, value_.gpDistance)
        writer.name("gpEndDate")
        stringAdapter.toJson(writer, value_.gpEndDate)
        writer.name("gpNumber")
        stringAdapter.toJson(writer, value_.gpNumber)
        writer.name("gpStartDate")
        stringAdapter.toJson(writer, value_.gpStartDate)
        writer.name("numberOfLaps")
        stringAdapter.toJson(writer, value_.numberOfLaps)
        writer.name("startTimestamp")
        stringAdapter.toJson(writer, value_.startTimestamp)
        writer.name("timeStatus")
        stringAdapter.toJson(writer, value_.timeStatus)
        writer.name("trackIconName")
        stringAdapter.toJson(writer, value_.trackIconName)
        writer.name("trackLength")
        stringAdapter.toJson(writer, value_.trackLength)
        writer.name("trackName")
        stringAdapter.toJson(writer, value_.trackName)
        writer.endObject()
    }
}
