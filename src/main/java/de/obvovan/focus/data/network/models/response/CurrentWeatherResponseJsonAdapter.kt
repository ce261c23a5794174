/*
 * Converts between JSON objects and CurrentWeatherResponse for Moshi. fromJson reads the
 * temperature and icon_code names, skips any others and records in a bit mask which names it saw.
 * A complete object goes to the ordinary constructor. A partial one goes to the Kotlin defaults
 * constructor, which is found by reflection on first need and then cached. toJson writes both
 * names through one shared string adapter.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CurrentWeatherResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentWeatherResponse>() {
    /**
     * Caches the constructor that is looked up by reflection. Volatile makes a stored value
     * visible across threads, and concurrent first lookups simply overwrite each other.
     */
    @Volatile
    private var constructorRef: Constructor<CurrentWeatherResponse>? = null

    public override fun fromJson(reader: JsonReader): CurrentWeatherResponse {
        var _reader: JsonReader = reader
        var temperature: String? = null
        var iconCode: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        _reader.beginObject()
        while (_reader.hasNext()) {
            // The indices 0 and 1 follow the order of names in options. An unlisted name yields
            // -1.
            when (_reader.selectName(options)) {
                0 -> {
                    temperature = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    iconCode = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both names appeared. JSON with only
        // temperature leaves -3 and falls through.
        if (mask0 == -4) {
            return CurrentWeatherResponse(
                temperature = temperature,
                iconCode = iconCode,
            )
        }
        // Some properties were missing: use the synthetic defaults constructor
        val localConstructor: Constructor<CurrentWeatherResponse> = this.constructorRef
            ?: CurrentWeatherResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Set bits in the mask make the constructor use the default null for that parameter. The
        // final null fills the marker slot.
        return localConstructor.newInstance(
            temperature,
            iconCode,
            mask0,
            null,
        )
    }

    /**
     * Throws on a null value. A nullSafe wrapper handles null before this point.
     */
    public override fun toJson(writer: JsonWriter, value_: CurrentWeatherResponse?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written. A null value is emitted only if the writer serializes
        // nulls.
        writer.beginObject()
        writer.name("temperature")
        nullableStringAdapter.toJson(writer, value_.temperature)
        writer.name("icon_code")
        nullableStringAdapter.toJson(writer, value_.iconCode)
        writer.endObject()
    }

    /**
     * The capacity of 44 equals the 21-character prefix plus the 22-character type name plus the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CurrentWeatherResponse").append(')')
    }

    /**
     * Reordering these names would change the indices that fromJson's branches depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("temperature", "icon_code")

    /**
     * This single adapter is used for both temperature and iconCode.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "temperature",
    )
}
