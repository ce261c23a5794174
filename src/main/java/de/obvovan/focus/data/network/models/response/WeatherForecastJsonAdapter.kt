/*
 * Converts WeatherForecast to and from a JSON object with Moshi, field by field. Reading matches
 * each key against a fixed options table and passes every known value to one shared
 * nullable-string adapter. The object is built only after endObject has consumed the whole JSON
 * object. Writing emits the three keys in a fixed order through that same adapter.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WeatherForecastJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherForecast>() {
    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("WeatherForecast")
        append(')')
    }

    /**
     * The position of each name in this table is the index that selectName returns in fromJson, so
     * the order must stay aligned with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time_of_day", "temperature", "icon_code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet<Annotation>(),
        "timeOfDay"
    )

    public override fun fromJson(reader: JsonReader): WeatherForecast {
        var timeOfDay: String? = null
        var temperature: String? = null
        var iconCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indices follow the options order. A key that is absent leaves its field null,
            // and a key that repeats keeps its last value.
            when (reader.selectName(options)) {
                0 -> timeOfDay = nullableStringAdapter.fromJson(reader)
                1 -> temperature = nullableStringAdapter.fromJson(reader)
                2 -> iconCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WeatherForecast(
            timeOfDay = timeOfDay,
            temperature = temperature,
            iconCode = iconCode
        )
    }

    public override fun toJson(writer: JsonWriter, value_: WeatherForecast?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time_of_day")
        nullableStringAdapter.toJson(writer, value_.timeOfDay)
        writer.name("temperature")
        nullableStringAdapter.toJson(writer, value_.temperature)
        writer.name("icon_code")
        nullableStringAdapter.toJson(writer, value_.iconCode)
        writer.endObject()
    }
}
