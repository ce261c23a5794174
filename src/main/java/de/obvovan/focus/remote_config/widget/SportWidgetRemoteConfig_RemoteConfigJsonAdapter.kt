/*
 * Converts SportWidgetRemoteConfig.RemoteConfig to and from a JSON object with one required
 * enabled key. fromJson keeps the value in a nullable local while scanning the object, skips other
 * keys, and builds the config only after the object has been closed.
 */
package de.obvovan.focus.remote_config.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SportWidgetRemoteConfig_RemoteConfigJsonAdapter(moshi: Moshi) : JsonAdapter<SportWidgetRemoteConfig.RemoteConfig>() {
        private val options: JsonReader.Options = JsonReader.Options.of("enabled")

        private val booleanAdapter: JsonAdapter<Boolean> =
                moshi.adapter(Boolean::class.java, emptySet(), "enabled")

        override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(")
            append("SportWidgetRemoteConfig.RemoteConfig")
            append(')')
        }

        override fun fromJson(reader: JsonReader): SportWidgetRemoteConfig.RemoteConfig {
            var enabled: Boolean? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    // An explicit "enabled": null throws unexpectedNull here; a repeated key keeps
                    // the last value.
                    0 -> enabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("enabled", "enabled", reader)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // A missing key throws missingProperty, so {} and {"other":1} both fail, while
            // {"enabled":false,"other":1} yields enabled = false.
            return SportWidgetRemoteConfig.RemoteConfig(
                    enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
            )
        }

        override fun toJson(writer: JsonWriter, value_: SportWidgetRemoteConfig.RemoteConfig?) {
            // Null objects are refused instead of being written as JSON null; wrapping the adapter
            // with nullSafe() handles them.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("enabled")
            booleanAdapter.toJson(writer, value_.enabled)
            writer.endObject()
        }
}
