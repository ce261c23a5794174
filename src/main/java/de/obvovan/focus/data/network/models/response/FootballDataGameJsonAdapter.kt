/*
 * Converts FootballDataGame to and from JSON by matching each key against a fixed name list. Each
 * value goes to a Moshi adapter for its type, and the nested team objects go through the
 * FootballDataTeam adapter. fromJson fills nullable locals in whatever order the keys arrive and
 * skips unknown keys. It checks the required fields only after endObject. toJson writes all nine
 * keys in declaration order.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FootballDataGameJsonAdapter(moshi: Moshi) : JsonAdapter<FootballDataGame>() {
    /**
     * The position of each name is the index that selectName returns, so the when branches in
     * fromJson must keep this order. For example, "live" is 7 and "group" is 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventId", "startDate",
            "startTime", "statusCode", "statusText", "teamAway", "teamHome",
            "live", "group")

    /**
     * This adapter is shared by eventId, startDate, startTime and statusCode. Each of them is a
     * required string.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "eventId")

    /**
     * This adapter is used for statusText and group, the two fields that tolerate JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "statusText")

    /**
     * One adapter parses both the teamAway and teamHome objects.
     */
    private val footballDataTeamAdapter: JsonAdapter<FootballDataTeam> =
            moshi.adapter(FootballDataTeam::class.java, emptySet(), "teamAway")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "live")

    override fun toString(): String = "GeneratedJsonAdapter(FootballDataGame)"

    override fun fromJson(reader: JsonReader): FootballDataGame {
        var eventId: String? = null
        var startDate: String? = null
        var startTime: String? = null
        var statusCode: String? = null
        var statusText: String? = null
        var teamAway: FootballDataTeam? = null
        var teamHome: FootballDataTeam? = null
        var live: Boolean? = null
        var group: String? = null

        reader.beginObject()
        // Keys may come in any order. A repeated key keeps its last value.
        while (reader.hasNext()) {
            // A result of -1 means the key is unknown. Its name and value are skipped, so extra
            // fields in the response are ignored.
            when (reader.selectName(options)) {
                // An explicit null for any required key fails at once with unexpectedNull, which
                // reports both the property name and the JSON name.
                0 -> eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
                        "eventId", reader)
                1 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startDate", "startDate", reader)
                2 -> startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startTime", "startTime", reader)
                3 -> statusCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "statusCode", "statusCode", reader)
                // statusText and group end up null both when the JSON gives null and when the key
                // is missing.
                4 -> statusText = nullableStringAdapter.fromJson(reader)
                5 -> teamAway = footballDataTeamAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "teamAway", "teamAway", reader)
                6 -> teamHome = footballDataTeamAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "teamHome", "teamHome", reader)
                7 -> live = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("live",
                        "live", reader)
                8 -> group = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required local still null at this point was never sent. For example, a game object
        // lacking "teamHome" throws missingProperty here instead of building a partial game.
        return FootballDataGame(
                eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
                startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
                startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                statusCode = statusCode ?: throw Util.missingProperty("statusCode", "statusCode", reader),
                statusText = statusText,
                teamAway = teamAway ?: throw Util.missingProperty("teamAway", "teamAway", reader),
                teamHome = teamHome ?: throw Util.missingProperty("teamHome", "teamHome", reader),
                live = live ?: throw Util.missingProperty("live", "live", reader),
                group = group
        )
    }

    override fun toJson(writer: JsonWriter, value: FootballDataGame?) {
        // A null game cannot be written directly. Callers must use a nullSafe() wrapper to write
        // one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventId")
        stringAdapter.toJson(writer, value.eventId)
        writer.name("startDate")
        stringAdapter.toJson(writer, value.startDate)
        writer.name("startTime")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("statusCode")
        stringAdapter.toJson(writer, value.statusCode)
        // A null statusText or group is written as JSON null, or its name is dropped, depending on
        // the writer's serializeNulls setting.
        writer.name("statusText")
        nullableStringAdapter.toJson(writer, value.statusText)
        writer.name("teamAway")
        // Each team is written as a nested object by the FootballDataTeam adapter.
        footballDataTeamAdapter.toJson(writer, value.teamAway)
        writer.name("teamHome")
        footballDataTeamAdapter.toJson(writer, value.teamHome)
        writer.name("live")
        booleanAdapter.toJson(writer, value.live)
        writer.name("group")
        nullableStringAdapter.toJson(writer, value.group)
        writer.endObject()
    }
}
