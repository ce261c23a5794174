/*
 * Reads and writes an image object whose only known key is "url", which is required. Both a JSON
 * null and an absent key fail parsing, and because the item's image field is nullable, only an
 * image object that is present is checked.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.obvovan.focus.data.network.models.response.SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem.SportNewsDataImage

class
SportNewsDataResponse_SportNewsDataContent_SportNewsDataTopNews_SportNewsDataItem_SportNewsDataImageJsonAdapter(moshi:
    Moshi) : JsonAdapter<SportNewsDataImage>() {
  // Capacity 122 equals 21 + 100 + 1, the lengths of the appended pieces.
  public override fun toString(): String = buildString(122) {
      append("GeneratedJsonAdapter(")
      append("SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem.SportNewsDataImage")
      append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun fromJson(reader: JsonReader): SportNewsDataImage {
    // It stays null until a url is read, which is how the check after the loop detects an absent
    // key.
    var _url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // {"url":null} fails here with unexpectedNull, while any other key is skipped.
        0 -> _url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without url, such as {}, reaches this point and throws missingProperty.
    return SportNewsDataImage(
        url = _url ?: throw Util.missingProperty("url", "url", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SportNewsDataImage?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    // value_.url is non-null by type, so this always writes a string.
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
