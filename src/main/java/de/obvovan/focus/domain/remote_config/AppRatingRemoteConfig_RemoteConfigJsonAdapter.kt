/*
 * Converts AppRatingRemoteConfig.RemoteConfig to and from a JSON object with the keys
 * daysAfterInstallation, daysAfterLastShown and enabled. fromJson reads keys in any order into
 * nullable locals and ignores unknown keys. It builds the config only after the object ends, so
 * all three keys are required. toJson writes them in a fixed order. One Int adapter serves both
 * day counts.
 */
package de.obvovan.focus.domain.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppRatingRemoteConfig_RemoteConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AppRatingRemoteConfig.RemoteConfig>() {

    /**
     * Position in this list is what selectName returns: 0, 1 and 2 for the three keys in order,
     * and -1 for anything else.
     */
    private val options = JsonReader.Options.of("daysAfterInstallation", "daysAfterLastShown", "enabled")
    /**
     * Requested as the primitive int type and reused for both day-count keys, so each value must
     * be a JSON number that fits an Int.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "daysAfterInstallation")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")

    override fun toString() = "GeneratedJsonAdapter(${"AppRatingRemoteConfig.RemoteConfig"})"

    override fun fromJson(reader: JsonReader): AppRatingRemoteConfig.RemoteConfig {
        reader.beginObject()
        var daysAfterInstallation: Int? = null
        var daysAfterLastShown: Int? = null
        var enabled: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key holding JSON null fails at once. For example,
                // {"daysAfterInstallation": null} throws an unexpected-null error instead of being
                // counted as missing.
                0 -> daysAfterInstallation = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daysAfterInstallation", "daysAfterInstallation", reader)
                1 -> daysAfterLastShown = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daysAfterLastShown", "daysAfterLastShown", reader)
                // Expects a JSON boolean; other value types are rejected by the Boolean adapter.
                2 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key for unknown entries.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so the first absent key is the one reported. For
        // example, {"enabled": true} alone throws a missing-property error naming
        // daysAfterInstallation.
        return AppRatingRemoteConfig.RemoteConfig(
            daysAfterInstallation = daysAfterInstallation ?: throw Util.missingProperty("daysAfterInstallation", "daysAfterInstallation", reader),
            daysAfterLastShown = daysAfterLastShown ?: throw Util.missingProperty("daysAfterLastShown", "daysAfterLastShown", reader),
            enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppRatingRemoteConfig.RemoteConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options list, whatever order they had when the
        // JSON was read.
        writer.beginObject()
        writer.name("daysAfterInstallation")
        intAdapter.toJson(writer, value_.daysAfterInstallation)
        writer.name("daysAfterLastShown")
        intAdapter.toJson(writer, value_.daysAfterLastShown)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
