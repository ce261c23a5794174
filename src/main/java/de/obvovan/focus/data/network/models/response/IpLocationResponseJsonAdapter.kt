/*
 * Converts IpLocationResponse to and from a JSON object with six keys, sharing one nullable String
 * adapter for the text fields and a double adapter for lat and lon. fromJson collects each field
 * in a local and skips unknown keys. It builds the object through its constructor directly,
 * because no parameter has a default. A lat or lon given as JSON null fails during the read, while
 * a lat or lon left out fails only after the object is closed.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class IpLocationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IpLocationResponse>() {

    private val options = JsonReader.Options.of("status", "city", "lat", "lon", "query", "countryCode")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "status")
    private val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType!!, emptySet(), "latitude")

    override fun toString() = "GeneratedJsonAdapter(IpLocationResponse)"

    override fun fromJson(reader: JsonReader): IpLocationResponse {
        reader.beginObject()
        var status: String? = null
        var city: String? = null
        // Boxed and starting at null so that a missing lat or lon can still be detected after the
        // loop, where missingProperty is thrown.
        var latitude: Double? = null
        var longitude: Double? = null
        var query: String? = null
        var countryCode: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = nullableStringAdapter.fromJson(reader)
                1 -> city = nullableStringAdapter.fromJson(reader)
                2 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latitude", "lat", reader)
                3 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longitude", "lon", reader)
                4 -> query = nullableStringAdapter.fromJson(reader)
                5 -> countryCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each absent string key leaves its field null; a reply holding only lat and lon gives
        // status, city, query and countryCode all null.
        return IpLocationResponse(
            status = status,
            city = city,
            latitude = latitude ?: throw Util.missingProperty("latitude", "lat", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "lon", reader),
            query = query,
            countryCode = countryCode
        )
    }

    override fun toJson(writer: JsonWriter, response: IpLocationResponse?) {
        // Writing needs a value; callers that want null output wrap this adapter with nullSafe, as
        // the message says.
        if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, response.status)
        writer.name("city")
        nullableStringAdapter.toJson(writer, response.city)
        writer.name("lat")
        doubleAdapter.toJson(writer, response.latitude)
        writer.name("lon")
        doubleAdapter.toJson(writer, response.longitude)
        writer.name("query")
        nullableStringAdapter.toJson(writer, response.query)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, response.countryCode)
        writer.endObject()
    }
}
