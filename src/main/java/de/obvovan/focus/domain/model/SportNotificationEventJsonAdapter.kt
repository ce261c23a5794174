/*
 * Reads and writes SportNotificationEvent as a JSON object with the keys type and selected. The
 * enum and boolean adapters are fetched once from Moshi at construction. fromJson walks the
 * object's names and hands each matched key to its adapter, skipping unknown keys. It builds the
 * event only after endObject has closed the object. toJson writes both keys in a fixed order.
 */
package de.obvovan.focus.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SportNotificationEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SportNotificationEvent>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is type and 1 is selected.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "selected")

  private val sportNotificationEventTypeAdapter: JsonAdapter<SportNotificationEventType> =
      moshi.adapter(SportNotificationEventType::class.java, emptySet(), "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "selected")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SportNotificationEvent").append(')') }

  override fun fromJson(reader: JsonReader): SportNotificationEvent {
    // These locals stay null until their key is read, so a missing key is caught by
    // missingProperty after the loop. A repeated key simply overwrites the earlier value.
    var type: SportNotificationEventType? = null
    var selected: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws unexpectedNull here instead of being treated as absent.
          type = sportNotificationEventTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        1 -> {
          selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
              "selected", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"selected":true,"extra":1} skips extra, leaves type null and throws
    // missingProperty for type.
    return SportNotificationEvent(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        selected = selected ?: throw Util.missingProperty("selected", "selected", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: SportNotificationEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    sportNotificationEventTypeAdapter.toJson(writer, value_.type)
    writer.name("selected")
    booleanAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }
}
