/*
 * Converts FocusPlusRemoteConfig.RemoteConfig to and from a JSON object with the keys tab_enabled,
 * widget_text1, widget_text2, widget_button_text and url. fromJson reads the object in one pass
 * and holds each field in a nullable local, where null means the key has not been seen yet. After
 * the object closes, it builds the config and throws if any key never appeared. toJson writes
 * every field in a fixed order.
 */
package de.obvovan.focus.remote_config.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FocusPlusRemoteConfig_RemoteConfigJsonAdapter(moshi: Moshi) : JsonAdapter<FocusPlusRemoteConfig.RemoteConfig>()
    {
        /**
         * Each name's position here is the index that selectName returns in fromJson, so 0 is
         * tab_enabled and 4 is url.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("tab_enabled",
                "widget_text1", "widget_text2", "widget_button_text", "url")

        private val booleanAdapter: JsonAdapter<Boolean> =
                moshi.adapter(Boolean::class.java, emptySet(), "tabEnabled")

        /**
         * A single non-null String adapter is shared by all four text fields.
         */
        private val stringAdapter: JsonAdapter<String> =
                moshi.adapter(String::class.java, emptySet(), "widgetText1")

        override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(")
            append("FocusPlusRemoteConfig.RemoteConfig")
            append(')')
        }

        override fun fromJson(reader: JsonReader): FocusPlusRemoteConfig.RemoteConfig {
            var tabEnabled: Boolean? = null
            var widgetText1: String? = null
            var widgetText2: String? = null
            var widgetButtonText: String? = null
            var url: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    // A key that is present with JSON null, such as "tab_enabled": null, fails
                    // here with unexpectedNull before reaching the constructor; a repeated key
                    // overwrites the earlier value.
                    0 -> tabEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tabEnabled", "tab_enabled", reader)
                    1 -> widgetText1 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("widgetText1", "widget_text1", reader)
                    2 -> widgetText2 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("widgetText2", "widget_text2", reader)
                    3 -> widgetButtonText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("widgetButtonText", "widget_button_text", reader)
                    4 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                            "url", reader)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // The arguments are checked in written order, so {"tab_enabled":true,"url":"x"} fails
            // with missingProperty for widgetText1 first.
            return FocusPlusRemoteConfig.RemoteConfig(
                    tabEnabled = tabEnabled ?: throw Util.missingProperty("tabEnabled", "tab_enabled", reader),
                    widgetText1 = widgetText1 ?: throw Util.missingProperty("widgetText1", "widget_text1", reader),
                    widgetText2 = widgetText2 ?: throw Util.missingProperty("widgetText2", "widget_text2", reader),
                    widgetButtonText = widgetButtonText ?: throw
            Util.missingProperty("widgetButtonText", "widget_button_text", reader),
                    url = url ?: throw Util.missingProperty("url", "url", reader)
            )
        }

        override fun toJson(writer: JsonWriter, value_: FocusPlusRemoteConfig.RemoteConfig?) {
            // Null objects are refused here instead of being written as JSON null, which keeps the
            // non-null shape that fromJson requires.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("tab_enabled")
            booleanAdapter.toJson(writer, value_.tabEnabled)
            writer.name("widget_text1")
            stringAdapter.toJson(writer, value_.widgetText1)
            writer.name("widget_text2")
            stringAdapter.toJson(writer, value_.widgetText2)
            writer.name("widget_button_text")
            stringAdapter.toJson(writer, value_.widgetButtonText)
            writer.name("url")
            stringAdapter.toJson(writer, value_.url)
            writer.endObject()
        }
    }
