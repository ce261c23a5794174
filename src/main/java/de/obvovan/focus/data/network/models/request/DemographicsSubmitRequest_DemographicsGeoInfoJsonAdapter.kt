/*
 * Converts a four-field location JSON object to and from
 * DemographicsSubmitRequest.DemographicsGeoInfo with Moshi, using one nullable String adapter for
 * every field. fromJson keeps whichever of country, city, continent and province it finds and then
 * calls the constructor with all four. toJson writes them back under the same keys.
 */
package de.obvovan.focus.data.network.models.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DemographicsSubmitRequest_DemographicsGeoInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DemographicsSubmitRequest.DemographicsGeoInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("country", "city", "continent",
        "province")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "country")

    override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(").append("DemographicsSubmitRequest.DemographicsGeoInfo")
        append(')')
    }

    override fun fromJson(reader: JsonReader): DemographicsSubmitRequest.DemographicsGeoInfo {
        reader.beginObject()
        var country: String? = null
        var city: String? = null
        var continent: String? = null
        var province: String? = null
        while (reader.hasNext()) {
            // Index order follows options; unknown keys are skipped and a repeated key keeps its
            // last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> country = nullableStringAdapter.fromJson(reader)
                1 -> city = nullableStringAdapter.fromJson(reader)
                2 -> continent = nullableStringAdapter.fromJson(reader)
                3 -> province = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Keys missing from the input are passed as null, so no constructor default takes effect.
        return DemographicsSubmitRequest.DemographicsGeoInfo(
            country = country,
            city = city,
            continent = continent,
            province = province,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DemographicsSubmitRequest.DemographicsGeoInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All four names are written; whether a null value appears in the output depends on the
        // writer's serializeNulls setting.
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("continent")
        nullableStringAdapter.toJson(writer, value_.continent)
        writer.name("province")
        nullableStringAdapter.toJson(writer, value_.province)
        writer.endObject()
    }
}
