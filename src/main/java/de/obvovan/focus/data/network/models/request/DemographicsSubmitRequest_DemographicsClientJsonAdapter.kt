/*
 * Converts a JSON object of six optional string fields to and from
 * DemographicsSubmitRequest.DemographicsClient with Moshi. fromJson matches each key against the
 * options table, stores the string and clears one bit in a presence mask. It then builds the
 * object either directly or through a cached reflective constructor that receives the mask. toJson
 * writes the six fields back under the same keys. The order of names in options must match the
 * index branches in fromJson and the bit each branch clears.
 */
package de.obvovan.focus.data.network.models.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DemographicsSubmitRequest_DemographicsClientJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DemographicsSubmitRequest.DemographicsClient>() {
    /**
     * selectName returns the position of a key in this list, so index 0 is domain and index 5 is
     * user_agent.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("domain", "referrer",
        "title", "type", "url", "user_agent")

    /**
     * One String adapter serves all six fields, each of which accepts null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "domain")

    /**
     * Looked up on first use and shared across threads; if two threads race, each stores the same
     * constructor, so the second lookup only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<DemographicsSubmitRequest.DemographicsClient>? = null

    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("DemographicsSubmitRequest.DemographicsClient")
        append(')')
    }

    override fun fromJson(reader: JsonReader): DemographicsSubmitRequest.DemographicsClient {
        reader.beginObject()
        var domain: String? = null
        var referrer: String? = null
        var title: String? = null
        var type: String? = null
        var url: String? = null
        var userAgent: String? = null
        // All bits start set and each key read clears its own bit, so a bit still set means that
        // key was absent. An explicit JSON null still clears the bit, and a repeated key
        // overwrites the earlier value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    domain = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    referrer = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    userAgent = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // The low six bits are cleared only when every key appeared. Example: with only domain and
        // url present, bits 0 and 4 are cleared, mask is 0xffffffee, and the reflective branch
        // runs.
        if (mask == 0xffffffc0.toInt()) {
            // All parameters present, nullable or otherwise, use constructor directly.
            return DemographicsSubmitRequest.DemographicsClient(domain = domain,
                referrer = referrer, title = title, type = type, url = url, userAgent =
                userAgent,)
        } else {
            // Reflectively invoke constructor, as at least one parameter is optional.
            val localConstructorRef: Constructor<DemographicsSubmitRequest.DemographicsClient> =
                this.constructorRef
                    ?: DemographicsSubmitRequest.DemographicsClient::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also {
                    this.constructorRef = it
                }
            // The mask goes to the Kotlin constructor that takes it plus a marker argument; each
            // bit still set asks for that parameter's default instead of the null passed here.
            return localConstructorRef.newInstance(domain, referrer, title, type, url, userAgent,
                mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DemographicsSubmitRequest.DemographicsClient?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("domain")
        nullableStringAdapter.toJson(writer, value_.domain)
        writer.name("referrer")
        nullableStringAdapter.toJson(writer, value_.referrer)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("user_agent")
        nullableStringAdapter.toJson(writer, value_.userAgent)
        writer.endObject()
    }
}
