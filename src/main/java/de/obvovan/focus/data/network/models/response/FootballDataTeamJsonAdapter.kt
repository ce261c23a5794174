/*
 * Converts between JSON objects and FootballDataTeam values and requires all four keys: iconCode,
 * id, name and score. fromJson reads keys in any order. It sends the three strings through one
 * string adapter and score through whatever adapter the Moshi instance supplies for
 * FootballDataScore, and it skips unknown keys. A key given as JSON null fails at once, while an
 * absent key fails only after the whole object has been read. toJson writes the four keys in a
 * fixed order.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class FootballDataTeamJsonAdapter(moshi: Moshi) : JsonAdapter<FootballDataTeam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("iconCode", "id", "name", "score")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "iconCode")

    private val footballDataScoreAdapter: JsonAdapter<FootballDataScore> =
        moshi.adapter(FootballDataScore::class.java, emptySet(), "score")

    /**
     * Capacity 38 matches GeneratedJsonAdapter(FootballDataTeam): 21 plus 16 plus 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FootballDataTeam").append(')')
    }

    override fun fromJson(reader: JsonReader): FootballDataTeam {
        var iconCode: String? = null
        var id: String? = null
        var name: String? = null
        var score: FootballDataScore? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The string adapter yields null for a JSON null, so this elvis turns an explicit
                // null into an unexpectedNull error rather than leaving the local unset.
                0 -> iconCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconCode", "iconCode", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> score = footballDataScoreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required-key checks run only after endObject, so key order in the input never
        // matters and a duplicate key simply overwrites the earlier value.
        reader.endObject()
        return FootballDataTeam(
            iconCode = iconCode ?: throw Util.missingProperty("iconCode", "iconCode", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            score = score ?: throw Util.missingProperty("score", "score", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: FootballDataTeam?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("iconCode")
        stringAdapter.toJson(writer, value.iconCode)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("score")
        footballDataScoreAdapter.toJson(writer, value.score)
        writer.endObject()
    }
}
