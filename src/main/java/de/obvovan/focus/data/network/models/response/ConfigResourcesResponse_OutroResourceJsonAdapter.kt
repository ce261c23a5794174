/*
 * Converts a JSON object into an OutroResource and back through Moshi's streaming reader and
 * writer. fromJson routes audio to audioAdapter and both text keys to the shared stringAdapter,
 * and builds the result only after the closing brace; toJson writes the same three keys in a fixed
 * order.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.obvovan.focus.data.network.models.response.ConfigResourcesResponse.Audio
import de.obvovan.focus.data.network.models.response.ConfigResourcesResponse.OutroResource

class ConfigResourcesResponse_OutroResourceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OutroResource>() {
  private val options: JsonReader.Options = JsonReader.Options.of("audio", "headline",
      "subheadline")

  private val audioAdapter: JsonAdapter<Audio> = moshi.adapter(Audio::class.java, emptySet(),
      "audio")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "headline")

  /**
   * The capacity 59 is the label's exact length: 21 characters of prefix, 37 of type name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("ConfigResourcesResponse.OutroResource").append(')') }

  override fun fromJson(reader: JsonReader): OutroResource {
    var audio: Audio? = null
    var headline: String? = null
    var subheadline: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields 0 for audio, 1 for headline, 2 for subheadline and -1 for any other key;
      // a repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> audio = audioAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio", "audio",
            reader)
        1 -> headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline",
            "headline", reader)
        2 -> subheadline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subheadline",
            "subheadline", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit JSON null has already failed inside the loop, while a key that never appeared is
    // caught here; for example, an object without subheadline throws missingProperty for it.
    return OutroResource(
        audio = audio ?: throw Util.missingProperty("audio", "audio", reader),
        headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
        subheadline = subheadline ?: throw Util.missingProperty("subheadline", "subheadline",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OutroResource?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("audio")
    audioAdapter.toJson(writer, value.audio)
    writer.name("headline")
    stringAdapter.toJson(writer, value.headline)
    writer.name("subheadline")
    stringAdapter.toJson(writer, value.subheadline)
    writer.endObject()
  }
}
