/*
 * Moshi adapter that converts a JSON object into a SportCompetition and back. fromJson walks the
 * object's members and matches names against options by index. It collects each field into a
 * nullable local, then builds the model: type and enabled are required, and isActive falls back to
 * true. toJson always writes all three members, and one Boolean adapter serves both flags.
 */
package de.obvovan.focus.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SportCompetitionJsonAdapter(moshi: Moshi) : JsonAdapter<SportCompetition>() {
    /**
     * The order of these names fixes the indexes 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options = JsonReader.Options.of("type", "enabled", "isActive")
    private val competitionTypeAdapter: JsonAdapter<CompetitionType> =
        moshi.adapter(CompetitionType::class.java, emptySet(), "type")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "enabled")

    override fun toString(): String =
        StringBuilder(38).append("GeneratedJsonAdapter(").append("SportCompetition").append(')').toString()

    override fun fromJson(reader: JsonReader): SportCompetition {
        var type: CompetitionType? = null
        var enabled: Boolean? = null
        var isActive: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name yields -1 and is skipped together with its value, so extra keys are
            // ignored. An explicit JSON null for a known key throws at once.
            when (reader.selectName(options)) {
                0 -> type = competitionTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                2 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive", "isActive", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are caught only here, after the whole object has been read. For example,
        // {"enabled":true} with no type throws missingProperty, while an absent isActive becomes
        // true.
        return SportCompetition(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
            isActive = isActive ?: true
        )
    }

    override fun toJson(writer: JsonWriter, value: SportCompetition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        competitionTypeAdapter.toJson(writer, value.type)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value.isActive)
        writer.endObject()
    }
}
