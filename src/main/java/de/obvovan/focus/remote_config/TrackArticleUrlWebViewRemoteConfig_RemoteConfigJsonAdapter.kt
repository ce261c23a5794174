/*
 * Reads and writes TrackArticleUrlWebViewRemoteConfig.RemoteConfig as a JSON object with one
 * trackingEnabled key. fromJson keeps that key's value, skips any other key, and then builds the
 * config; toJson writes the key back.
 */
package de.obvovan.focus.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrackArticleUrlWebViewRemoteConfig_RemoteConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TrackArticleUrlWebViewRemoteConfig.RemoteConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("trackingEnabled")

  /**
   * Boolean::class.javaObjectType requests the boxed Boolean adapter, so a JSON null comes back as
   * null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "trackingEnabled")

  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(")
      append("TrackArticleUrlWebViewRemoteConfig.RemoteConfig")
      append(')')
  }

  override fun fromJson(reader: JsonReader): TrackArticleUrlWebViewRemoteConfig.RemoteConfig {
    var trackingEnabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // selectName returns the key's position in options, so 0 means trackingEnabled; a repeated
        // key overwrites the earlier value.
        0 -> trackingEnabled = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There is no presence check, so an object without the key, such as {}, yields trackingEnabled
    // = null.
    return TrackArticleUrlWebViewRemoteConfig.RemoteConfig(
        trackingEnabled = trackingEnabled
    )
  }

  override fun toJson(writer: JsonWriter, value_: TrackArticleUrlWebViewRemoteConfig.RemoteConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trackingEnabled")
    nullableBooleanAdapter.toJson(writer, value_.trackingEnabled)
    writer.endObject()
  }
}
