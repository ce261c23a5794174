/*
 * Converts the sport overview object to and from JSON for Moshi. Each list is delegated to a List
 * adapter that Moshi builds from the element type. Both keys are optional and nullable, so no
 * branch in fromJson throws for a missing or null key; for example, an empty object {} decodes to
 * a response with both lists null. Unknown keys are skipped, and toJson always writes football
 * before racing.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SportDataOverviewResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SportDataOverviewResponse>() {
    /**
     * Index 0 is football and index 1 is racing, which must match the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "football",
            "racing",
        )

    /**
     * Types.newParameterizedType builds the List<FootballDataCompetition> type at runtime, because
     * a plain class literal cannot carry the element type.
     */
    private val nullableListOfFootballDataCompetitionAdapter: JsonAdapter<List<FootballDataCompetition>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FootballDataCompetition::class.java,
            ),
            emptySet(),
            "football",
        )

    private val nullableListOfRacingDataCompetitionAdapter: JsonAdapter<List<RacingDataCompetition>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RacingDataCompetition::class.java,
            ),
            emptySet(),
            "racing",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"SportDataOverviewResponse"})"

    override fun fromJson(reader: JsonReader): SportDataOverviewResponse {
        reader.beginObject()

        var footballList: List<FootballDataCompetition>? = null
        var racingList: List<RacingDataCompetition>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here yields a null list. A repeated key replaces the earlier list.
                0 -> footballList = nullableListOfFootballDataCompetitionAdapter.fromJson(reader)
                1 -> racingList = nullableListOfRacingDataCompetitionAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name is still unread after selectName, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return SportDataOverviewResponse(
            football = footballList,
            racing = racingList,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SportDataOverviewResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null list is handed to the writer as a null value, so the key appears in the output
        // only when the writer serializes nulls.
        writer.name("football")
        nullableListOfFootballDataCompetitionAdapter.toJson(writer, value_.football)
        writer.name("racing")
        nullableListOfRacingDataCompetitionAdapter.toJson(writer, value_.racing)
        writer.endObject()
    }
}
