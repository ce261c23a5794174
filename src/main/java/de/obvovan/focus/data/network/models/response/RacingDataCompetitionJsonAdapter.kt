/*
 * Converts RacingDataCompetition to and from JSON by pairing each of its six keys with a delegate
 * adapter looked up from the Moshi instance once, at construction. fromJson reads keys in any
 * order into nullable locals and skips unknown keys. It builds the object only after the closing
 * brace, so a missing required key is detected only once the whole object has been consumed.
 * toJson writes all six keys in one fixed order and passes eventStandings to its delegate even
 * when it is null. competition and sportType share one string delegate.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RacingDataCompetitionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RacingDataCompetition>() {

    /**
     * The position of each name here is the index selectName returns in fromJson, so this order
     * must match the when branches 0 to 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("championshipStandings",
            "competition", "eventStandings", "events", "gpInfo", "sportType")

    private val listOfRacingChampionshipStandingAdapter:
            JsonAdapter<List<RacingChampionshipStanding>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    RacingChampionshipStanding::class.java), emptySet(), "championshipStandings")

    /**
     * Although it is looked up under the name competition, this delegate also reads and writes
     * sportType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "competition")

    /**
     * Its declared type allows null, so the eventStandings branch stores a JSON null instead of
     * throwing.
     */
    private val nullableRacingEventStandingsAdapter: JsonAdapter<RacingEventStandings?> =
            moshi.adapter(RacingEventStandings::class.java, emptySet(), "eventStandings")

    private val listOfRacingEventAdapter: JsonAdapter<List<RacingEvent>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    RacingEvent::class.java), emptySet(), "events")

    private val racingGpInfoAdapter: JsonAdapter<RacingGpInfo> = moshi.adapter(RacingGpInfo::class.java,
            emptySet(), "gpInfo")

    /**
     * The buffer is sized to the 43 characters of the finished label: 21 for the prefix, 21 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RacingDataCompetition").append(')')
    }

    override fun fromJson(reader: JsonReader): RacingDataCompetition {
        // Each local stays null until its key is seen; if a key appears twice, both values are
        // read and the later one wins.
        var championshipStandings: List<RacingChampionshipStanding>? = null
        var competition: String? = null
        var eventStandings: RacingEventStandings? = null
        var events: List<RacingEvent>? = null
        var gpInfo: RacingGpInfo? = null
        var sportType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index from options, or -1 for any other name. The -1
            // result leaves that name unconsumed, which is why the branch calls skipName before
            // skipValue.
            when (reader.selectName(options)) {
                // A JSON null for a required field throws immediately, while an absent key is
                // caught only after endObject.
                0 -> championshipStandings = listOfRacingChampionshipStandingAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("championshipStandings", "championshipStandings",
                                reader)
                1 -> competition = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("competition", "competition", reader)
                // There is no null check here: a JSON null and an absent key both leave
                // eventStandings null.
                2 -> eventStandings = nullableRacingEventStandingsAdapter.fromJson(reader)
                3 -> events = listOfRacingEventAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("events", "events", reader)
                4 -> gpInfo = racingGpInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gpInfo", "gpInfo", reader)
                5 -> sportType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sportType", "sportType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local that is still null means its key never appeared. The checks run in
        // constructor argument order, so an object holding only competition and sportType fails on
        // championshipStandings first.
        return RacingDataCompetition(
                championshipStandings
                        ?: throw Util.missingProperty("championshipStandings", "championshipStandings", reader),
                competition ?: throw Util.missingProperty("competition", "competition", reader),
                eventStandings,
                events ?: throw Util.missingProperty("events", "events", reader),
                gpInfo ?: throw Util.missingProperty("gpInfo", "gpInfo", reader),
                sportType ?: throw Util.missingProperty("sportType", "sportType", reader)
        )
    }

    /**
     * The keys are written in this fixed order, whatever order fromJson accepted them in.
     */
    override fun toJson(writer: JsonWriter, competition: RacingDataCompetition?) {
        if (competition == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("championshipStandings")
        listOfRacingChampionshipStandingAdapter.toJson(writer, competition.championshipStandings)

        writer.name("competition")
        stringAdapter.toJson(writer, competition.competition)

        writer.name("eventStandings")
        nullableRacingEventStandingsAdapter.toJson(writer, competition.eventStandings)

        writer.name("events")
        listOfRacingEventAdapter.toJson(writer, competition.events)

        writer.name("gpInfo")
        racingGpInfoAdapter.toJson(writer, competition.gpInfo)

        writer.name("sportType")
        stringAdapter.toJson(writer, competition.sportType)

        writer.endObject()
    }
}
