/*
 * Reads and writes the content object, whose only known key is "top_news". It maps that key to the
 * Kotlin property topNews and hands the nested object to the top-news adapter, which Moshi looks
 * up once when this adapter is built.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.obvovan.focus.data.network.models.response.SportNewsDataResponse.SportNewsDataContent
import de.obvovan.focus.data.network.models.response.SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews

class SportNewsDataResponse_SportNewsDataContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<SportNewsDataContent>() {
  /**
   * Capacity 64 equals 21 + 42 + 1, the lengths of the appended pieces.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(")
      append("SportNewsDataResponse.SportNewsDataContent")
      append(')')
  }

  /**
   * The JSON key is "top_news" even though the property is topNews, and toJson writes the same
   * key, so a round trip keeps the JSON name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("top_news")

  /**
   * The last argument only names the property in Moshi's error message if no adapter can be found
   * for the type.
   */
  private val nullableSportNewsDataTopNewsAdapter: JsonAdapter<SportNewsDataTopNews?> =
      moshi.adapter(SportNewsDataTopNews::class.java, emptySet(), "topNews")

  public override fun fromJson(reader: JsonReader): SportNewsDataContent {
    var topNews: SportNewsDataTopNews? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Any other key, including "topNews" spelled the Kotlin way, falls to -1 and is skipped,
        // leaving topNews null.
        0 -> topNews = nullableSportNewsDataTopNewsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SportNewsDataContent(
        topNews = topNews,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SportNewsDataContent?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Writes the JSON key rather than the property name, matching what fromJson accepts.
    writer.name("top_news")
    nullableSportNewsDataTopNewsAdapter.toJson(writer, value_.topNews)
    writer.endObject()
  }
}
