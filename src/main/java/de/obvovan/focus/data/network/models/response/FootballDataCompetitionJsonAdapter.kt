/*
 * Converts FootballDataCompetition to and from JSON and hands each value to a Moshi adapter for
 * its type. fromJson collects the fields into nullable locals while reading keys in any order. It
 * builds the object only after the closing brace. Required fields fail as soon as they hold an
 * explicit null, and again at the end if they never appeared. toJson writes the six keys in
 * declaration order.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FootballDataCompetitionJsonAdapter(moshi: Moshi) : JsonAdapter<FootballDataCompetition>() {
    /**
     * selectName returns the position of the key in this list, so the when branches in fromJson
     * must match this order. For example, "games" is index 3 and "roundName" is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("competition",
            "sportType", "isTournament", "games", "round", "roundName")

    /**
     * This one adapter reads and writes competition, sportType and roundName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "competition")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isTournament")

    private val listOfFootballDataGameAdapter: JsonAdapter<List<FootballDataGame>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FootballDataGame::class.java),
            emptySet(), "games")

    /**
     * This adapter is used for round, the only field that accepts JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "round")

    override fun toString(): String = "GeneratedJsonAdapter(FootballDataCompetition)"

    override fun fromJson(reader: JsonReader): FootballDataCompetition {
        var competition: String? = null
        var sportType: String? = null
        var isTournament: Boolean? = null
        var games: List<FootballDataGame>? = null
        var round: String? = null
        var roundName: String? = null

        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // selectName yields -1 for any key not in options.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key throws here, so it never reaches the
                // missing-key check below.
                0 -> competition = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("competition", "competition", reader)
                1 -> sportType = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sportType", "sportType", reader)
                2 -> isTournament = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isTournament", "isTournament", reader)
                3 -> games = listOfFootballDataGameAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("games", "games", reader)
                // round stays null both for JSON null and for an absent key.
                4 -> round = nullableStringAdapter.fromJson(reader)
                5 -> roundName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("roundName", "roundName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local that is still null here means its key never appeared. For example,
        // input without "roundName" throws missingProperty, and the error includes the reader's
        // path.
        return FootballDataCompetition(
                competition = competition ?: throw Util.missingProperty("competition", "competition", reader),
                sportType = sportType ?: throw Util.missingProperty("sportType", "sportType", reader),
                isTournament = isTournament ?: throw Util.missingProperty("isTournament", "isTournament", reader),
                games = games ?: throw Util.missingProperty("games", "games", reader),
                round = round,
                roundName = roundName ?: throw Util.missingProperty("roundName", "roundName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FootballDataCompetition?) {
        // Writing a null value directly throws. To write nulls, callers wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("competition")
        stringAdapter.toJson(writer, value.competition)
        writer.name("sportType")
        stringAdapter.toJson(writer, value.sportType)
        writer.name("isTournament")
        booleanAdapter.toJson(writer, value.isTournament)
        writer.name("games")
        listOfFootballDataGameAdapter.toJson(writer, value.games)
        // A null round is written as JSON null, or the name is dropped, depending on the writer's
        // serializeNulls setting.
        writer.name("round")
        nullableStringAdapter.toJson(writer, value.round)
        writer.name("roundName")
        stringAdapter.toJson(writer, value.roundName)
        writer.endObject()
    }
}
