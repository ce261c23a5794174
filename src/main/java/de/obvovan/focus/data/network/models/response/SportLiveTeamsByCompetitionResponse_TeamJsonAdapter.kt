/*
 * Converts a competition team to and from a JSON object with the four string keys iconCode, id,
 * name and nameLong. One String adapter from Moshi serves all four fields. fromJson collects
 * values into nullable locals while scanning the keys in any order, then builds the Team once the
 * object closes. toJson writes the keys in declaration order.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SportLiveTeamsByCompetitionResponse_TeamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SportLiveTeamsByCompetitionResponse.Team>() {
    /**
     * selectName returns the index in this list, so the when branches 0 to 3 must stay in line
     * with this order, and -1 means an unrecognised key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("iconCode", "id", "name", "nameLong")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "iconCode")

    override fun fromJson(reader: JsonReader): SportLiveTeamsByCompetitionResponse.Team {
        var iconCode: String? = null
        var id: String? = null
        var name: String? = null
        var nameLong: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, so "iconCode": null throws naming
                // iconCode, while an absent key is only caught when the Team is built.
                0 ->
                    iconCode =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "iconCode",
                            "iconCode",
                            reader,
                        )

                1 ->
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )

                2 ->
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )

                3 ->
                    nameLong =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "nameLong",
                            "nameLong",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then the value leaves the reader on the next key, so
                    // extra fields in the payload are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws at its own check in argument order, so an object lacking both id
        // and name reports id.
        return SportLiveTeamsByCompetitionResponse.Team(
            iconCode = iconCode ?: throw Util.missingProperty("iconCode", "iconCode", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            nameLong = nameLong ?: throw Util.missingProperty("nameLong", "nameLong", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SportLiveTeamsByCompetitionResponse.Team?,
    ) {
        // A null value is refused here, and wrapping the adapter with nullSafe() makes it write
        // JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iconCode")
        stringAdapter.toJson(writer, value_.iconCode)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("nameLong")
        stringAdapter.toJson(writer, value_.nameLong)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(62) {
            append("GeneratedJsonAdapter(").append("SportLiveTeamsByCompetitionResponse.Team")
                .append(')')
        }
}
