/*
 * Reads and writes the outer response object, whose only known key is "content". The nested value
 * is passed to a content adapter that Moshi resolves once at construction, so parsing goes down
 * one level per adapter class, and writing mirrors the same path.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.obvovan.focus.data.network.models.response.SportNewsDataResponse.SportNewsDataContent

class SportNewsDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SportNewsDataResponse>() {
  /**
   * Capacity 43 is exactly the length of the three appended pieces (21 + 21 + 1), so the builder
   * never has to grow.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(")
      append("SportNewsDataResponse")
      append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nullableSportNewsDataContentAdapter: JsonAdapter<SportNewsDataContent?> =
      moshi.adapter(SportNewsDataContent::class.java, emptySet(), "content")

  public override fun fromJson(reader: JsonReader): SportNewsDataResponse {
    var content: SportNewsDataContent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "content" and -1 for any other key. A repeated "content"
      // overwrites the earlier value, and a missing one leaves content null.
      when (reader.selectName(options)) {
        0 -> content = nullableSportNewsDataContentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SportNewsDataResponse(
        content = content,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SportNewsDataResponse?): Unit {
    if (value_ == null) {
      // A null value is rejected here instead of being written as JSON null, so nullable output
      // needs the nullSafe() wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableSportNewsDataContentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
