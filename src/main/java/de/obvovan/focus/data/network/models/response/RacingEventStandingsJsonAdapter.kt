/*
 * Converts RacingEventStandings to and from a JSON object with Moshi, where all six keys are
 * required. fromJson matches each key against a fixed options table and reads its value with
 * either a shared String adapter or a list adapter for RacingRankingStanding. It builds the object
 * only after the closing brace has been read and all six values are present. toJson writes the
 * same six names back in one fixed order. Both delegate adapters are created once in the
 * constructor from the given Moshi instance.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RacingEventStandingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RacingEventStandings>() {

    /**
     * selectName returns a key's position in this list, so this order must match the numbered
     * branches in fromJson; moving a name would send its value into the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("endDateTime",
            "ranking",
            "sessionName",
            "sessionType",
            "startDateTime",
            "timeStatus")

    /**
     * This one String adapter is looked up once and reused for all five string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "endDateTime")

    /**
     * Building the adapter from the parameterized type List<RacingRankingStanding> makes Moshi
     * read each element as a RacingRankingStanding, using that type's own adapter.
     */
    private val listOfRacingRankingStandingAdapter:
            JsonAdapter<List<RacingRankingStanding>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RacingRankingStanding::class.java), emptySet(), "ranking")

    /**
     * A capacity of 42 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 20 for "RacingEventStandings" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("RacingEventStandings").append(')') }

    override fun fromJson(reader: JsonReader): RacingEventStandings {
        reader.beginObject()
        // Each local stays null until its key is read, which is how a missing key is detected
        // later; an explicit JSON null is rejected at read time instead.
        var endDateTime: String? = null
        var ranking: List<RacingRankingStanding>? = null
        var sessionName: String? = null
        var sessionType: String? = null
        var startDateTime: String? = null
        var timeStatus: String? = null
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> endDateTime = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("endDateTime", "endDateTime", reader)
                1 -> ranking = listOfRacingRankingStandingAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("ranking", "ranking", reader)
                2 -> sessionName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sessionName", "sessionName", reader)
                3 -> sessionType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sessionType", "sessionType", reader)
                4 -> startDateTime = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("startDateTime", "startDateTime", reader)
                5 -> timeStatus = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeStatus", "timeStatus", reader)
                -1 -> {
                    // An unknown key (index -1) is dropped together with its whole value,
                    // including nested arrays or objects, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are checked only after the closing brace, in constructor argument order.
        // For example, {"sessionName":"Race","x":1} stores sessionName (index 2), skips x, and
        // then throws for endDateTime before any other missing key is reported.
        reader.endObject()
        return RacingEventStandings(
                endDateTime = endDateTime ?: throw Util.missingProperty("endDateTime",
                        "endDateTime", reader),
                ranking = ranking ?: throw Util.missingProperty("ranking", "ranking", reader),
                sessionName = sessionName ?: throw Util.missingProperty("sessionName",
                        "sessionName", reader),
                sessionType = sessionType ?: throw Util.missingProperty("sessionType",
                        "sessionType", reader),
                startDateTime = startDateTime ?: throw Util.missingProperty("startDateTime",
                        "startDateTime", reader),
                timeStatus = timeStatus ?: throw Util.missingProperty("timeStatus", "timeStatus",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RacingEventStandings?) {
        if (value_ == null) {
            // Null is refused here rather than written as JSON null; wrapping the adapter with
            // nullSafe() handles null before this method runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they arrived in.
        writer.beginObject()
        writer.name("endDateTime")
        stringAdapter.toJson(writer, value_.endDateTime)
        writer.name("ranking")
        listOfRacingRankingStandingAdapter.toJson(writer, value_.ranking)
        writer.name("sessionName")
        stringAdapter.toJson(writer, value_.sessionName)
        writer.name("sessionType")
        stringAdapter.toJson(writer, value_.sessionType)
        writer.name("startDateTime")
        stringAdapter.toJson(writer, value_.startDateTime)
        writer.name("timeStatus")
        stringAdapter.toJson(writer, value_.timeStatus)
        writer.endObject()
    }
}
