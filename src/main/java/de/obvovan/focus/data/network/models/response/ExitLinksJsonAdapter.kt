/*
 * Reads and writes ExitLinks as a JSON object with the keys fallback, today, 10_days and
 * local_alerts, and sends all four values through one nullable String adapter. fromJson records in
 * a bit mask which keys appeared. When all four appeared it calls the plain constructor; otherwise
 * it calls the Kotlin default-argument constructor, found by reflection and cached, so absent keys
 * take their declared defaults. toJson writes all four names in a fixed order.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused")
class ExitLinksJsonAdapter(moshi: Moshi) : JsonAdapter<ExitLinks>() {

    /**
     * selectName returns indexes in this order, so 0 is fallback and 3 is local_alerts; reordering
     * these names breaks the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("fallback", "today", "10_days", "local_alerts")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fallbackUrl")

    @Volatile
    private var constructorRef: Constructor<ExitLinks>? = null

    override fun toString() = "GeneratedJsonAdapter(ExitLinks)"

    override fun fromJson(reader: JsonReader): ExitLinks {
        reader.beginObject()

        var fallbackUrl: String? = null
        var todayUrl: String? = null
        var tenDaysUrl: String? = null
        var localAlertsUrl: String? = null
        // Every bit starts set, and each key seen clears its own bit, from bit 0 for fallback up
        // to bit 3 for local_alerts.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fallbackUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    todayUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    tenDaysUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    localAlertsUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()

        // Only true when all four low bits are cleared; with just today present the mask is
        // 0xfffffffd, bits 0, 2 and 3 stay set, and the else branch runs.
        if (mask == 0xfffffff0.toInt()) {
            return ExitLinks(
                fallbackUrl = fallbackUrl,
                todayUrl = todayUrl,
                tenDaysUrl = tenDaysUrl,
                localAlertsUrl = localAlertsUrl
            )
        } else {
            val localConstructor = constructorRef ?: ExitLinks::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The set bits in mask tell the default-argument constructor which parameters get
            // their defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                fallbackUrl,
                todayUrl,
                tenDaysUrl,
                localAlertsUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, links: ExitLinks?) {
        if (links == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("fallback")
        nullableStringAdapter.toJson(writer, links.fallbackUrl)
        writer.name("today")
        nullableStringAdapter.toJson(writer, links.todayUrl)
        writer.name("10_days")
        nullableStringAdapter.toJson(writer, links.tenDaysUrl)
        writer.name("local_alerts")
        nullableStringAdapter.toJson(writer, links.localAlertsUrl)
        writer.endObject()
    }
}
