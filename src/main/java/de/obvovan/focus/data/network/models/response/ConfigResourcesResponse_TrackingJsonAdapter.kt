/*
 * Wraps an optional Tealium block in a Tracking value. fromJson reads only the tealium key and
 * hands its content to the Tealium adapter obtained from moshi, and toJson writes that key back
 * whether or not it holds a value.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.obvovan.focus.data.network.models.response.ConfigResourcesResponse.Tealium
import de.obvovan.focus.data.network.models.response.ConfigResourcesResponse.Tracking

class ConfigResourcesResponse_TrackingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Tracking>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tealium")

  private val nullableTealiumAdapter: JsonAdapter<Tealium?> =
      moshi.adapter(Tealium::class.java, emptySet(), "tealium")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ConfigResourcesResponse.Tracking").append(')') }

  override fun fromJson(reader: JsonReader): Tracking {
    var tealium: Tealium? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike the required properties elsewhere, tealium is optional: an explicit null and a
        // missing key both leave it null, so {} parses to Tracking(tealium = null).
        0 -> tealium = nullableTealiumAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Tracking(
        tealium = tealium
    )
  }

  override fun toJson(writer: JsonWriter, value: Tracking?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tealium")
    // value.tealium may be null here; the nullable adapter receives it as is.
    nullableTealiumAdapter.toJson(writer, value.tealium)
    writer.endObject()
  }
}
