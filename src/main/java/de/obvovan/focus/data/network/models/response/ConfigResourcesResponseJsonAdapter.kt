/*
 * Reads and writes ConfigResourcesResponse as a JSON object with a required common member and an
 * optional tracking member. Both nested values go to adapters that Moshi resolves for their types,
 * so this adapter only routes members and checks that they are present. fromJson fills local
 * variables while it scans the object and builds the result after the closing brace.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfigResourcesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigResourcesResponse>() {
    /**
     * Index 0 is common and index 1 is tracking, which matches the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("common", "tracking")

    private val commonAdapter: JsonAdapter<ConfigResourcesResponse.Common> =
        moshi.adapter(ConfigResourcesResponse.Common::class.java, emptySet(), "common")

    private val nullableTrackingAdapter: JsonAdapter<ConfigResourcesResponse.Tracking?> =
        moshi.adapter(ConfigResourcesResponse.Tracking::class.java, emptySet(), "tracking")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ConfigResourcesResponse").append(')') }

    override fun fromJson(reader: JsonReader): ConfigResourcesResponse {
        var common: ConfigResourcesResponse.Common? = null
        var tracking: ConfigResourcesResponse.Tracking? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
                0 -> {
                // A JSON null for common fails at once, whereas tracking accepts null and keeps
                // it.
                common = commonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("common",
                    "common", reader)
            }
                1 -> {
                tracking = nullableTrackingAdapter.fromJson(reader)
            }
        }
        }
        reader.endObject()
        // For an empty object {} the loop assigns nothing, so this throws missingProperty for
        // common.
        return ConfigResourcesResponse(
            common = common ?: throw Util.missingProperty("common", "common", reader),
            tracking = tracking
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConfigResourcesResponse?) {
        // Writing a null response is refused; wrap the adapter with nullSafe() when the value may
        // be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes common and then tracking; a null tracking is passed to its adapter as it is.
        writer.beginObject()
        writer.name("common")
        commonAdapter.toJson(writer, value_.common)
        writer.name("tracking")
        nullableTrackingAdapter.toJson(writer, value_.tracking)
        writer.endObject()
    }
}
