/*
 * Holds the forecast payload decoded from JSON and carries it between Android components as a
 * Parcelable. Every field is nullable and defaults to null, so a partial JSON object still builds
 * an instance. writeToParcel and the CREATOR in the companion must read and write the same fields
 * in the same order. The forecasts list and the exit links are each preceded by an int flag, so
 * null and present values survive the round trip.
 */
package de.obvovan.focus.data.network.models.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CurrentForecastResponse(
    @Json(name = "location_name")
    val locationName: String? = null,

    @Json(name = "title")
    val title: String? = null,

    @Json(name = "forecasts")
    val forecasts: List<WeatherForecast>? = null,

    @Json(name = "alerts_headlines_summary")
    val alertsHeadlinesSummary: String? = null,

    @Json(name = "exit_links")
    val exitLinks: ExitLinks? = null,
) : Parcelable {
    companion object {
        /**
         * The creator is written by hand and exposed as a static field, which is where the Android
         * runtime looks for it when it rebuilds the object from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentForecastResponse> =
            object : Parcelable.Creator<CurrentForecastResponse> {
                override fun createFromParcel(source: Parcel): CurrentForecastResponse = CurrentForecastResponse(
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val list = ArrayList<WeatherForecast>(size)
                        var index = 0
                        while (index != size) {
                            // Each element is rebuilt by WeatherForecast's own creator, which must
                            // read exactly what WeatherForecast.writeToParcel wrote, or the fields
                            // that follow are misread.
                            list.add(parcelableCreator<WeatherForecast>().createFromParcel(source))
                            index++
                        }
                        list
                    },
                    source.readString(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<ExitLinks>().createFromParcel(source)
                    },
                )

                // Only allocates the array. The slots start null and are filled by the caller.
                override fun newArray(size: Int): Array<CurrentForecastResponse?> = arrayOfNulls(size)
            }
    }

    /**
     * Returns 0, meaning the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The writes must mirror createFromParcel's reads field for field: two strings, the list
        // block, a string, then the links block.
        dest.writeString(locationName)
        dest.writeString(title)
        // For example, two forecasts are written as the ints 1 and 2 followed by each item, while
        // a null list is just 0.
        if (forecasts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(forecasts.size)
            forecasts.forEach { item ->
                item.writeToParcel(dest, flags)
            }
        }
        dest.writeString(alertsHeadlinesSummary)
        // This uses the same presence flag as the list. The nested object writes its own fields
        // only when the flag is 1.
        if (exitLinks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            exitLinks.writeToParcel(dest, flags)
        }
    }
}
