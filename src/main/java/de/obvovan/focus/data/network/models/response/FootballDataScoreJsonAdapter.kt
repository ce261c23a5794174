/*
 * Converts between JSON objects and FootballDataScore values using Moshi, with five keys, period1
 * through period4 and total, each read and written as an optional string. fromJson walks the
 * object once, matching each key against the options table and handing its value to one shared
 * nullable string adapter. Unknown keys are skipped, and keys that are absent or null leave their
 * value null. The result is built only after the object closes. toJson writes the five keys back
 * in that fixed order.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class FootballDataScoreJsonAdapter(moshi: Moshi) : JsonAdapter<FootballDataScore>() {
    /**
     * The index of each name here is the number its when branch in fromJson tests, from 0 for
     * period1 to 4 for total, so reordering one list means reordering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("period1", "period2", "period3", "period4", "total")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "period1")

    /**
     * Capacity 39 is the exact length of GeneratedJsonAdapter(FootballDataScore): 21 plus 17 plus
     * 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("FootballDataScore").append(')')
    }

    override fun fromJson(reader: JsonReader): FootballDataScore {
        var period1: String? = null
        var period2: String? = null
        var period3: String? = null
        var period4: String? = null
        var total: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> period1 = nullableStringAdapter.fromJson(reader)
                1 -> period2 = nullableStringAdapter.fromJson(reader)
                2 -> period3 = nullableStringAdapter.fromJson(reader)
                3 -> period4 = nullableStringAdapter.fromJson(reader)
                4 -> total = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FootballDataScore(
            period1 = period1,
            period2 = period2,
            period3 = period3,
            period4 = period4,
            total = total,
        )
    }

    override fun toJson(writer: JsonWriter, value: FootballDataScore?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("period1")
        nullableStringAdapter.toJson(writer, value.period1)
        writer.name("period2")
        nullableStringAdapter.toJson(writer, value.period2)
        writer.name("period3")
        nullableStringAdapter.toJson(writer, value.period3)
        writer.name("period4")
        nullableStringAdapter.toJson(writer, value.period4)
        writer.name("total")
        nullableStringAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
