/*
 * Reads and writes the top-news object, whose only known key is "items". The value is parsed by a
 * list adapter that Moshi builds for List<SportNewsDataItem>, and it passes each element to the
 * item adapter. Because of this, a single bad item fails the whole parse.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.obvovan.focus.data.network.models.response.SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews
import de.obvovan.focus.data.network.models.response.SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem

class SportNewsDataResponse_SportNewsDataContent_SportNewsDataTopNewsJsonAdapter(moshi: Moshi) :
    JsonAdapter<SportNewsDataTopNews>() {
  /**
   * Capacity 85 equals 21 + 63 + 1, the lengths of the appended pieces.
   */
  public override fun toString(): String = buildString(85) {
      append("GeneratedJsonAdapter(")
      append("SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews")
      append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * The parameterized type keeps the element type; a plain List::class.java would give Moshi no
   * way to decode each element as an item.
   */
  private val nullableListOfSportNewsDataItemAdapter:
      JsonAdapter<List<SportNewsDataItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SportNewsDataItem::class.java),
      emptySet(), "items")

  public override fun fromJson(reader: JsonReader): SportNewsDataTopNews {
    var items: List<SportNewsDataItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null leaves items null, while an empty array gives an empty list, so callers must
        // handle both.
        0 -> items = nullableListOfSportNewsDataItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SportNewsDataTopNews(
        items = items,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SportNewsDataTopNews?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    // A null items list goes through the same list adapter, so fromJson and toJson handle it in
    // the same way.
    nullableListOfSportNewsDataItemAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
