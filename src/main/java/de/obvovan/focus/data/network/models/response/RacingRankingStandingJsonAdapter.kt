/*
 * Converts between JSON objects and RacingRankingStanding for Moshi, reading keys in any order and
 * always writing them in one fixed order. The options table maps each known key to an index, and
 * the when branches in fromJson are keyed on that index. The two field adapters are built once at
 * construction and turn each value into a String. fromJson collects values in local nullable
 * variables and builds the data class only after the whole object is read. As a result, a missing
 * required key fails only at the end, while an explicit null fails as soon as it is read.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RacingRankingStandingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RacingRankingStanding>() {
    /**
     * Order matters here: selectName returns a key's position in this list, so the indexes 0 to 15
     * in fromJson must match it. Inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "driverFirstName",
            "driverId",
            "driverLastName",
            "driverName",
            "driverNationality",
            "driverStatus",
            "laps",
            "pitStops",
            "points",
            "position",
            "startingNumber",
            "teamCar",
            "teamEngine",
            "teamName",
            "time",
            "victories",
        )

    /**
     * The name argument belongs only to the first field that uses this adapter, yet the same
     * adapter reads and writes all fifteen non-null fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "driverFirstName",
        )

    /**
     * This adapter is kept separate so that a JSON null for pitStops becomes a Kotlin null instead
     * of an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "pitStops",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"RacingRankingStanding"})"

    /**
     * Keys may arrive in any order. If a key appears twice, the later value overwrites the earlier
     * one. A JSON number such as 57 for laps comes back as the string "57", because the String
     * adapter reads with nextString, which accepts numbers.
     */
    override fun fromJson(reader: JsonReader): RacingRankingStanding {
        reader.beginObject()

        // Every local starts as null, so after the loop a null means the key was never seen. For
        // pitStops this cannot tell an absent key from an explicit null.
        var driverFirstName: String? = null
        var driverId: String? = null
        var driverLastName: String? = null
        var driverName: String? = null
        var driverNationality: String? = null
        var driverStatus: String? = null
        var laps: String? = null
        var pitStops: String? = null
        var points: String? = null
        var position: String? = null
        var startingNumber: String? = null
        var teamCar: String? = null
        var teamEngine: String? = null
        var teamName: String? = null
        var time: String? = null
        var victories: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields reject a JSON null at once with a JsonDataException that names
                // the field and the reader's path, rather than waiting for the final check.
                0 ->
                    driverFirstName =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("driverFirstName", "driverFirstName", reader)
                1 ->
                    driverId =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("driverId", "driverId", reader)
                2 ->
                    driverLastName =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("driverLastName", "driverLastName", reader)
                3 ->
                    driverName =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("driverName", "driverName", reader)
                4 ->
                    driverNationality =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("driverNationality", "driverNationality", reader)
                5 ->
                    driverStatus =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("driverStatus", "driverStatus", reader)
                6 ->
                    laps =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("laps", "laps", reader)
                // pitStops is the only field that accepts null here without throwing.
                7 -> pitStops = nullableStringAdapter.fromJson(reader)
                8 ->
                    points =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("points", "points", reader)
                9 ->
                    position =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("position", "position", reader)
                10 ->
                    startingNumber =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("startingNumber", "startingNumber", reader)
                11 ->
                    teamCar =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("teamCar", "teamCar", reader)
                12 ->
                    teamEngine =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("teamEngine", "teamEngine", reader)
                13 ->
                    teamName =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("teamName", "teamName", reader)
                14 ->
                    time =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("time", "time", reader)
                15 ->
                    victories =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("victories", "victories", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName must come before
                    // skipValue. skipValue also discards a nested object or array, which means
                    // unknown keys of any shape are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Every required field that never appeared throws missingProperty at this point. For
        // example, an object lacking "victories" still reads all its other keys, then fails here.
        return RacingRankingStanding(
            driverFirstName = driverFirstName ?: throw missingProperty("driverFirstName", "driverFirstName", reader),
            driverId = driverId ?: throw missingProperty("driverId", "driverId", reader),
            driverLastName = driverLastName ?: throw missingProperty("driverLastName", "driverLastName", reader),
            driverName = driverName ?: throw missingProperty("driverName", "driverName", reader),
            driverNationality = driverNationality ?: throw missingProperty("driverNationality", "driverNationality", reader),
            driverStatus = driverStatus ?: throw missingProperty("driverStatus", "driverStatus", reader),
            laps = laps ?: throw missingProperty("laps", "laps", reader),
            pitStops = pitStops,
            points = points ?: throw missingProperty("points", "points", reader),
            position = position ?: throw missingProperty("position", "position", reader),
            startingNumber = startingNumber ?: throw missingProperty("startingNumber", "startingNumber", reader),
            teamCar = teamCar ?: throw missingProperty("teamCar", "teamCar", reader),
            teamEngine = teamEngine ?: throw missingProperty("teamEngine", "teamEngine", reader),
            teamName = teamName ?: throw missingProperty("teamName", "teamName", reader),
            time = time ?: throw missingProperty("time", "time", reader),
            victories = victories ?: throw missingProperty("victories", "victories", reader),
        )
    }

    /**
     * Writes all sixteen keys in declaration order, whatever order they were read in. A null
     * pitStops is passed to the writer as a null value, and Moshi's JsonWriter drops it together
     * with its name unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: RacingRankingStanding?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("driverFirstName")
        stringAdapter.toJson(writer, value_.driverFirstName)
        writer.name("driverId")
        stringAdapter.toJson(writer, value_.driverId)
        writer.name("driverLastName")
        stringAdapter.toJson(writer, value_.driverLastName)
        writer.name("driverName")
        stringAdapter.toJson(writer, value_.driverName)
        writer.name("driverNationality")
        stringAdapter.toJson(writer, value_.driverNationality)
        writer.name("driverStatus")
        stringAdapter.toJson(writer, value_.driverStatus)
        writer.name("laps")
        stringAdapter.toJson(writer, value_.laps)
        writer.name("pitStops")
        nullableStringAdapter.toJson(writer, value_.pitStops)
        writer.name("points")
        stringAdapter.toJson(writer, value_.points)
        writer.name("position")
        stringAdapter.toJson(writer, value_.position)
        writer.name("startingNumber")
        stringAdapter.toJson(writer, value_.startingNumber)
        writer.name("teamCar")
        stringAdapter.toJson(writer, value_.teamCar)
        writer.name("teamEngine")
        stringAdapter.toJson(writer, value_.teamEngine)
        writer.name("teamName")
        stringAdapter.toJson(writer, value_.teamName)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.name("victories")
        stringAdapter.toJson(writer, value_.victories)
        writer.endObject()
    }
}
