/*
 * Converts a demographics submission between JSON and its Kotlin model. Each field has its own
 * nested adapter from the Moshi instance given to the constructor. fromJson matches the "client",
 * "geo_info" and "user_id" keys by index and skips unknown ones. "client" is mandatory, and a null
 * or absent value throws. toJson always writes the three keys in the same order.
 */
package de.obvovan.focus.data.network.models.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see DemographicsSubmitRequest
 */
class DemographicsSubmitRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DemographicsSubmitRequest>() {

    /**
     * The indexes follow this order, so "geo_info" is 1 and "user_id" is 2 in the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "client",
        "geo_info",
        "user_id"
    )
    private val demographicsClientAdapter: JsonAdapter<DemographicsSubmitRequest.DemographicsClient> =
        moshi.adapter(DemographicsSubmitRequest.DemographicsClient::class.java, emptySet(), "client")
    /**
     * The lookup string "geoInfo" is the Kotlin property name, while the JSON key read and written
     * is "geo_info".
     */
    private val nullableDemographicsGeoInfoAdapter: JsonAdapter<DemographicsSubmitRequest.DemographicsGeoInfo?> =
        moshi.adapter(DemographicsSubmitRequest.DemographicsGeoInfo::class.java, emptySet(), "geoInfo")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"DemographicsSubmitRequest"})"
    }

    override fun fromJson(reader: JsonReader): DemographicsSubmitRequest {
        reader.beginObject()
        var client: DemographicsSubmitRequest.DemographicsClient? = null
        var geoInfo: DemographicsSubmitRequest.DemographicsGeoInfo? = null
        var userId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null client throws unexpectedNull here; if the key never appears,
                // the check after the loop throws missingProperty instead.
                0 ->
                    client = demographicsClientAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("client", "client", reader)

                1 -> geoInfo = nullableDemographicsGeoInfoAdapter.fromJson(reader)
                // A JSON null or a missing user_id both leave userId null, which the model
                // accepts.
                2 -> userId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"client":{},"user_id":"u"} yields geoInfo null and userId "u";
        // {"geo_info":null} throws missingProperty for client.
        return DemographicsSubmitRequest(
            client = client ?: throw Util.missingProperty("client", "client", reader),
            geoInfo = geoInfo,
            userId = userId
        )
    }

    /**
     * A null request cannot be written directly; wrapping the adapter with nullSafe() is needed
     * for nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: DemographicsSubmitRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client")
        demographicsClientAdapter.toJson(writer, value_.client)
        // The model property is geoInfo, but the JSON key written is "geo_info", matching the
        // option list so that output can be read back by fromJson.
        writer.name("geo_info")
        nullableDemographicsGeoInfoAdapter.toJson(writer, value_.geoInfo)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
