/*
 * Converts between JSON objects and CurrentForecastResponse for Moshi. fromJson walks the object's
 * names, matches them against a fixed option table and fills five locals, clearing one bit in a
 * mask per name it meets. If all five were seen it calls the ordinary constructor. Otherwise it
 * passes the mask to the Kotlin defaults constructor, which is looked up by reflection once and
 * cached. toJson writes the same five names back, each through one of three shared delegate
 * adapters built from the Moshi instance.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CurrentForecastResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentForecastResponse>() {
    /**
     * Caches the reflective constructor. Volatile makes a stored value visible to other threads.
     * Two threads racing on the first miss may both look it up, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<CurrentForecastResponse>? = null

    public override fun fromJson(reader: JsonReader): CurrentForecastResponse {
        var _reader: JsonReader = reader
        var locationName: String? = null
        var title: String? = null
        var forecasts: List<WeatherForecast>? = null
        var alertsHeadlinesSummary: String? = null
        var exitLinks: ExitLinks? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        _reader.beginObject()
        while (_reader.hasNext()) {
            // selectName returns the index of the name in options, or -1 for a name not in the
            // table.
            when (_reader.selectName(options)) {
                0 -> {
                    locationName = nullableStringAdapter.fromJson(_reader)
                    // A key that is present but holds an explicit JSON null still clears its bit,
                    // so the value counts as present.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    forecasts = nullableListOfWeatherForecastAdapter.fromJson(_reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    alertsHeadlinesSummary = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    exitLinks = nullableExitLinksAdapter.fromJson(_reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // -32 is -1 with bits 0 through 4 cleared, which means all five names were seen. JSON
        // carrying only title leaves the mask at -3 and takes the path below.
        if (mask0 == -32) {
            return CurrentForecastResponse(
                locationName = locationName,
                title = title,
                forecasts = forecasts,
                alertsHeadlinesSummary = alertsHeadlinesSummary,
                exitLinks = exitLinks,
            )
        }
        // Some properties were missing: use the synthetic defaults constructor
        val localConstructor: Constructor<CurrentForecastResponse> = this.constructorRef
            ?: CurrentForecastResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                ExitLinks::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // In the mask, set bits tell the defaults constructor which parameters to replace with
        // their declared defaults, all null here. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            locationName,
            title,
            forecasts,
            alertsHeadlinesSummary,
            exitLinks,
            mask0,
            null,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CurrentForecastResponse?): Unit {
        // A null value is rejected here. Nullable values are handled by the wrapper that nullSafe
        // returns.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are always emitted. Whether null values actually appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("location_name")
        nullableStringAdapter.toJson(writer, value_.locationName)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("forecasts")
        nullableListOfWeatherForecastAdapter.toJson(writer, value_.forecasts)
        writer.name("alerts_headlines_summary")
        nullableStringAdapter.toJson(writer, value_.alertsHeadlinesSummary)
        writer.name("exit_links")
        nullableExitLinksAdapter.toJson(writer, value_.exitLinks)
        writer.endObject()
    }

    /**
     * The capacity of 45 matches the result's length: 21 characters for the prefix, 23 for the
     * type name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CurrentForecastResponse").append(')')
    }

    /**
     * The position of each name here is the index matched in fromJson's when branches, so
     * reordering this list means changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "location_name",
        "title",
        "forecasts",
        "alerts_headlines_summary",
        "exit_links",
    )

    /**
     * This one adapter serves all three string properties, not only locationName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "locationName",
    )

    /**
     * The parameterized List type lets Moshi find the element adapter for WeatherForecast.
     */
    private val nullableListOfWeatherForecastAdapter: JsonAdapter<List<WeatherForecast>?> =
        moshi.adapter<List<WeatherForecast>?>(
            Types.newParameterizedType(List::class.java, WeatherForecast::class.java),
            kotlin.collections.emptySet(),
            "forecasts",
        )

    private val nullableExitLinksAdapter: JsonAdapter<ExitLinks?> = moshi.adapter<ExitLinks?>(
        ExitLinks::class.java,
        emptySet(),
        "exitLinks",
    )
}
