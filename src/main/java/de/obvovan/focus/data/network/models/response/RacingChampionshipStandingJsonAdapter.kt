/*
 * Converts between JSON objects and RacingChampionshipStanding values, covering fifteen keys that
 * each map to the constructor argument of the same name. fromJson reads keys in any order through
 * two shared adapters: a non-null one for fourteen required keys and a nullable one for pitStops
 * alone. It skips keys it does not know. The constructor call after endObject raises
 * missingProperty for any required key that never appeared, while pitStops simply stays null.
 * toJson writes all fifteen keys back in the order of the options table.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RacingChampionshipStandingJsonAdapter(moshi: Moshi) : JsonAdapter<RacingChampionshipStanding>() {
    /**
     * The position of each name here is the number its when branch in fromJson tests, from 0 for
     * driverFirstName to 14 for victories. Adding a key means adding a name and a matching branch
     * with the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "driverFirstName",
        "driverId",
        "driverLastName",
        "driverName",
        "driverNationality",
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
     * One adapter instance serves all fourteen required keys; the driverFirstName argument does
     * not tie it to that one field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "driverFirstName")

    /**
     * This is the same String lookup as stringAdapter, but typed as nullable so that pitStops, the
     * only optional key, is read and written without the null checks the other keys get.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "pitStops")

    /**
     * Capacity 48 fits GeneratedJsonAdapter(RacingChampionshipStanding) exactly: 21 plus 26 plus 1
     * characters.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RacingChampionshipStanding").append(')')
    }

    /**
     * Every local starts null, meaning the key has not been seen yet. If a key appears twice, its
     * last value wins, because each branch simply assigns.
     */
    override fun fromJson(reader: JsonReader): RacingChampionshipStanding {
        var driverFirstName: String? = null
        var driverId: String? = null
        var driverLastName: String? = null
        var driverName: String? = null
        var driverNationality: String? = null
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

        reader.beginObject()
        while (reader.hasNext()) {
            // When the name matches, selectName consumes it and returns its options index. When it
            // does not match, it returns -1 without consuming the name, which is why the -1 branch
            // must skip the name as well as the value.
            when (reader.selectName(options)) {
                // A required key sent as JSON null throws here at once, before the rest of the
                // object is read.
                0 -> driverFirstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driverFirstName", "driverFirstName", reader)
                1 -> driverId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driverId", "driverId", reader)
                2 -> driverLastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driverLastName", "driverLastName", reader)
                3 -> driverName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driverName", "driverName", reader)
                4 -> driverNationality = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driverNationality", "driverNationality", reader)
                5 -> laps = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("laps", "laps", reader)
                // There is no null check here, so a JSON null and an absent pitStops key both
                // leave the local null.
                6 -> pitStops = nullableStringAdapter.fromJson(reader)
                7 -> points = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "points", reader)
                8 -> position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                9 -> startingNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startingNumber", "startingNumber", reader)
                10 -> teamCar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teamCar", "teamCar", reader)
                11 -> teamEngine = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teamEngine", "teamEngine", reader)
                12 -> teamName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teamName", "teamName", reader)
                13 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                14 -> victories = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("victories", "victories", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // unknown keys of any shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments are evaluated in the order written, so missing keys are reported one at
        // a time. For example, if both laps and time are absent, only laps is named in the error.
        return RacingChampionshipStanding(
            driverFirstName = driverFirstName ?: throw Util.missingProperty("driverFirstName", "driverFirstName", reader),
            driverId = driverId ?: throw Util.missingProperty("driverId", "driverId", reader),
            driverLastName = driverLastName ?: throw Util.missingProperty("driverLastName", "driverLastName", reader),
            driverName = driverName ?: throw Util.missingProperty("driverName", "driverName", reader),
            driverNationality = driverNationality ?: throw Util.missingProperty("driverNationality", "driverNationality", reader),
            laps = laps ?: throw Util.missingProperty("laps", "laps", reader),
            pitStops = pitStops,
            points = points ?: throw Util.missingProperty("points", "points", reader),
            position = position ?: throw Util.missingProperty("position", "position", reader),
            startingNumber = startingNumber ?: throw Util.missingProperty("startingNumber", "startingNumber", reader),
            teamCar = teamCar ?: throw Util.missingProperty("teamCar", "teamCar", reader),
            teamEngine = teamEngine ?: throw Util.missingProperty("teamEngine", "teamEngine", reader),
            teamName = teamName ?: throw Util.missingProperty("teamName", "teamName", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader),
            victories = victories ?: throw Util.missingProperty("victories", "victories", reader),
        )
    }

    /**
     * value is nullable only because JsonAdapter declares it so. A null here throws, and wrapping
     * the adapter with nullSafe() is the way to write one.
     */
    override fun toJson(writer: JsonWriter, value: RacingChampionshipStanding?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("driverFirstName")
        stringAdapter.toJson(writer, value.driverFirstName)
        writer.name("driverId")
        stringAdapter.toJson(writer, value.driverId)
        writer.name("driverLastName")
        stringAdapter.toJson(writer, value.driverLastName)
        writer.name("driverName")
        stringAdapter.toJson(writer, value.driverName)
        writer.name("driverNationality")
        stringAdapter.toJson(writer, value.driverNationality)
        writer.name("laps")
        stringAdapter.toJson(writer, value.laps)
        writer.name("pitStops")
        nullableStringAdapter.toJson(writer, value.pitStops)
        writer.name("points")
        stringAdapter.toJson(writer, value.points)
        writer.name("position")
        stringAdapter.toJson(writer, value.position)
        writer.name("startingNumber")
        stringAdapter.toJson(writer, value.startingNumber)
        writer.name("teamCar")
        stringAdapter.toJson(writer, value.teamCar)
        writer.name("teamEngine")
        stringAdapter.toJson(writer, value.teamEngine)
        writer.name("teamName")
        stringAdapter.toJson(writer, value.teamName)
        writer.name("time")
        stringAdapter.toJson(writer, value.time)
        writer.name("victories")
        stringAdapter.toJson(writer, value.victories)
        // Keys go out in the same order as options. Feeding this output back to fromJson rebuilds
        // an equal data class value, since every field is written, including a null pitStops.
        writer.endObject()
    }
}
