/*
 * Moshi adapter that converts between a JSON object and a Competition with a string name and two
 * Boolean flags. fromJson matches keys by index against a fixed options table, rejects explicit
 * nulls at once and reports missing keys only after the whole object is read. toJson writes all
 * three fields in a fixed order. Both Boolean fields share one delegate adapter.
 */
package de.obvovan.focus.remote_config.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SportWidgetRemoteConfig_RemoteConfig_CompetitionJsonAdapter(moshi: Moshi) :
        JsonAdapter<SportWidgetRemoteConfig.RemoteConfig.Competition>() {
    /**
     * selectName returns 0, 1 or 2 in this order, so reordering the names would swap fields in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("competition", "defaultEnabled",
            "isActive")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "competition")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "defaultEnabled")

    public override fun toString(): String = buildString(70) {
            append("GeneratedJsonAdapter(").append("SportWidgetRemoteConfig.RemoteConfig.Competition").append(')') }

    public override fun fromJson(reader: JsonReader): SportWidgetRemoteConfig.RemoteConfig.Competition {
        var competition: String? = null
        var defaultEnabled: Boolean? = null
        var isActive: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with the field name, instead of leaving the
                    // variable null.
                    competition = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("competition", "competition", reader)
                }
                1 -> {
                    defaultEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("defaultEnabled", "defaultEnabled", reader)
                }
                2 -> {
                    isActive = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isActive", "isActive", reader)
                }
                -1 -> {
                 // Unknown name, skip it.
                    reader.skipName()
                    // The skipped name's value must be consumed too, or the next read would treat
                    // it as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are caught here, after endObject; e.g. {"competition":"x","isActive":true}
        // gets this far and throws for defaultEnabled.
        return SportWidgetRemoteConfig.RemoteConfig.Competition(
            competition = competition ?: throw Util.missingProperty("competition", "competition",
                    reader),
            defaultEnabled = defaultEnabled ?: throw Util.missingProperty("defaultEnabled",
                    "defaultEnabled", reader),
            isActive = isActive ?: throw Util.missingProperty("isActive", "isActive", reader)
        )
    }

    public override fun toJson(writer: JsonWriter,
        `value`: SportWidgetRemoteConfig.RemoteConfig.Competition?): Unit {
        // A null value is rejected; callers need the nullSafe wrapper to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("competition")
        stringAdapter.toJson(writer, value.competition)
        writer.name("defaultEnabled")
        booleanAdapter.toJson(writer, value.defaultEnabled)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value.isActive)
        writer.endObject()
    }
}
