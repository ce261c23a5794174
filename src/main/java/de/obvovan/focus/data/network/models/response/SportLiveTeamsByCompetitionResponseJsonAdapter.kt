/*
 * Converts the teams-by-competition response to and from JSON with Moshi's streaming reader and
 * writer. A Boolean adapter and a List of Team adapter are fetched once from the Moshi instance,
 * and the list adapter hands each element to the Team adapter that Moshi resolves. fromJson
 * accepts the keys in any order before building the response, and toJson writes success, then
 * teams.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SportLiveTeamsByCompetitionResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SportLiveTeamsByCompetitionResponse>() {
    /**
     * Matching a key against these names yields 0 for success, 1 for teams and -1 for anything
     * else, which selects the branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "teams")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val listOfTeamAdapter: JsonAdapter<List<SportLiveTeamsByCompetitionResponse.Team>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SportLiveTeamsByCompetitionResponse.Team::class.java,
            ),
            emptySet(),
            "teams",
        )

    override fun fromJson(reader: JsonReader): SportLiveTeamsByCompetitionResponse {
        var success: Boolean? = null
        var teams: List<SportLiveTeamsByCompetitionResponse.Team>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for success fails at once with an unexpected-null error
                // instead of leaving the local unset.
                0 ->
                    success =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "success",
                            "success",
                            reader,
                        )

                1 ->
                    teams =
                        listOfTeamAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "teams",
                            "teams",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key and its whole value, nested objects or arrays included, are
                    // both consumed so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key seen twice keeps its last value. A key never seen raises a missing-property error,
        // so an input of only {"success":true} fails on teams.
        return SportLiveTeamsByCompetitionResponse(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            teams = teams ?: throw Util.missingProperty("teams", "teams", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SportLiveTeamsByCompetitionResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("teams")
        listOfTeamAdapter.toJson(writer, value_.teams)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(57) {
            append("GeneratedJsonAdapter(").append("SportLiveTeamsByCompetitionResponse").append(')')
        }
}
