/*
 * Converts IframeTrackingElement to and from JSON objects with Moshi. fromJson walks the object's
 * names once and matches each against a fixed option list, whose index picks the field; it fills
 * local nullable slots and builds the object only after the closing brace. toJson writes the seven
 * keys in that same order. The required label and the six optional strings go through two delegate
 * adapters fetched once at construction.
 */
package de.obvovan.focus.view

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IframeTrackingElementJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IframeTrackingElement>() {
  /**
   * The positions in this list are the case labels in fromJson, so reordering it changes which
   * field each key fills; for example "pageElementName" is index 5 and lands in pageElementName2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event_label",
      "page_element_campaign_name", "page_element_type", "page_element_name",
      "pageElementCampaignName", "pageElementName", "pageElementType")

  /**
   * Only event_label goes through this adapter; a JSON null there is rejected in fromJson rather
   * than stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventLabel")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "pageElementCampaignName")

  override fun toString(): String = "GeneratedJsonAdapter(${"IframeTrackingElement"})"

  override fun fromJson(reader: JsonReader): IframeTrackingElement {
    var eventLabel: String? = null
    var pageElementCampaignName: String? = null
    var pageElementType: String? = null
    var pageElementName: String? = null
    var pageElementCampaignName2: String? = null
    var pageElementName2: String? = null
    var pageElementType2: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, so extra keys are ignored instead of
      // failing the parse.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well, or the reader would not be positioned at the next
          // name.
          reader.skipValue()
        }
        0 -> {
          // A key that is present but null fails here, and the error carries both the Kotlin name
          // and the JSON name.
          eventLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventLabel",
              "event_label", reader)
        }
        // The optional keys accept JSON null; if a key repeats, the later value overwrites the
        // earlier one.
        1 -> pageElementCampaignName = nullableStringAdapter.fromJson(reader)
        2 -> pageElementType = nullableStringAdapter.fromJson(reader)
        3 -> pageElementName = nullableStringAdapter.fromJson(reader)
        4 -> pageElementCampaignName2 = nullableStringAdapter.fromJson(reader)
        5 -> pageElementName2 = nullableStringAdapter.fromJson(reader)
        6 -> pageElementType2 = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // An event_label that never appeared is caught only here, after the whole object is read, and
    // gives a missing-property error instead of the unexpected-null error above.
    return IframeTrackingElement(
        eventLabel = eventLabel ?: throw Util.missingProperty("eventLabel", "event_label", reader),
        pageElementCampaignName = pageElementCampaignName,
        pageElementType = pageElementType,
        pageElementName = pageElementName,
        pageElementCampaignName2 = pageElementCampaignName2,
        pageElementName2 = pageElementName2,
        pageElementType2 = pageElementType2
    )
  }

  override fun toJson(writer: JsonWriter, value_: IframeTrackingElement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both spellings of each page-element key are written from their own fields, so a
    // read-then-write round trip keeps them separate.
    writer.beginObject()
    writer.name("event_label")
    stringAdapter.toJson(writer, value_.eventLabel)
    writer.name("page_element_campaign_name")
    nullableStringAdapter.toJson(writer, value_.pageElementCampaignName)
    writer.name("page_element_type")
    nullableStringAdapter.toJson(writer, value_.pageElementType)
    writer.name("page_element_name")
    nullableStringAdapter.toJson(writer, value_.pageElementName)
    writer.name("pageElementCampaignName")
    nullableStringAdapter.toJson(writer, value_.pageElementCampaignName2)
    writer.name("pageElementName")
    nullableStringAdapter.toJson(writer, value_.pageElementName2)
    writer.name("pageElementType")
    nullableStringAdapter.toJson(writer, value_.pageElementType2)
    writer.endObject()
  }
}
