/*
 * Reads and writes one news item object with the keys image, url, overhead and headline. The image
 * goes to the image adapter, url goes through a non-null string adapter, and overhead and headline
 * share one nullable string adapter. A url that is null or absent fails parsing in two different
 * ways.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.obvovan.focus.data.network.models.response.SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem
import de.obvovan.focus.data.network.models.response.SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem.SportNewsDataImage

class
SportNewsDataResponse_SportNewsDataContent_SportNewsDataTopNews_SportNewsDataItemJsonAdapter(moshi:
    Moshi) : JsonAdapter<SportNewsDataItem>() {
  // Capacity 103 equals 21 + 81 + 1, the lengths of the appended pieces.
  public override fun toString(): String = buildString(103) {
      append("GeneratedJsonAdapter(")
      append("SportNewsDataResponse.SportNewsDataContent.SportNewsDataTopNews.SportNewsDataItem")
      append(')')
  }

  // The indices 0 to 3 returned by selectName follow this order, and the when branches below
  // depend on it.
  private val options: JsonReader.Options = JsonReader.Options.of("image", "url", "overhead",
      "headline")

  private val nullableSportNewsDataImageAdapter: JsonAdapter<SportNewsDataImage?> =
      moshi.adapter(SportNewsDataImage::class.java, emptySet(), "image")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  // This single adapter serves both overhead and headline; its "overhead" label only appears in
  // lookup error messages.
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "overhead")

  public override fun fromJson(reader: JsonReader): SportNewsDataItem {
    var image: SportNewsDataImage? = null
    // It stays null until a url key is read, so the check after the loop can tell an absent url
    // from a present one.
    var _url: String? = null
    var overhead: String? = null
    var headline: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> image = nullableSportNewsDataImageAdapter.fromJson(reader)
        // An explicit JSON null fails at once. For example, {"url":null} throws here, before the
        // rest of the object is read.
        1 -> _url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        2 -> overhead = nullableStringAdapter.fromJson(reader)
        3 -> headline = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent url fails only after the whole object has been consumed. For example,
    // {"headline":"A"} builds nothing and throws missingProperty.
    return SportNewsDataItem(
        image = image,
        url = _url ?: throw Util.missingProperty("url", "url", reader),
        overhead = overhead,
        headline = headline,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SportNewsDataItem?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options, and each nullable field goes through its
    // nullable adapter.
    writer.beginObject()
    writer.name("image")
    nullableSportNewsDataImageAdapter.toJson(writer, value_.image)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("overhead")
    nullableStringAdapter.toJson(writer, value_.overhead)
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value_.headline)
    writer.endObject()
  }
}
