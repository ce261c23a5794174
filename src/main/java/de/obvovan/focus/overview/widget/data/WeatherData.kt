/*
 * Bundles an optional location, current weather and current forecast into one Parcelable so they
 * can travel together through Android parcels. writeToParcel writes the three parts in a fixed
 * order. CREATOR.createFromParcel reads them back in that same order and rebuilds each part
 * through its own model's CREATOR.
 */
package de.obvovan.focus.overview.widget.data

import android.os.Parcel
import android.os.Parcelable
import de.obvovan.focus.domain.model.CurrentForecastModel
import de.obvovan.focus.domain.model.CurrentWeatherModel
import de.obvovan.focus.domain.model.NamedLocationModel

data class WeatherData(
    private val location: NamedLocationModel? = null,
    val currentWeatherData: CurrentWeatherModel? = null,
    val currentForecastData: CurrentForecastModel? = null
) : Parcelable {

    // Each value is preceded by a presence flag: 0 for null, 1 followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The model writes its own fields right after the flag, in the same parcel.
            location.writeToParcel(dest, flags)
        }
        if (currentWeatherData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            currentWeatherData.writeToParcel(dest, flags)
        }
        if (currentForecastData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            currentForecastData.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeatherData> {
        override fun createFromParcel(parcel: Parcel): WeatherData {
            // Named arguments are evaluated in source order, so each flag-then-value read consumes
            // the parcel in the order writeToParcel wrote it. Reordering either side would make
            // every later field read the wrong bytes.
            return WeatherData(
                location = if (parcel.readInt() == 0) null else NamedLocationModel.CREATOR.createFromParcel(parcel),
                currentWeatherData = if (parcel.readInt() == 0) null else CurrentWeatherModel.CREATOR.createFromParcel(
                    parcel
                ),
                currentForecastData = if (parcel.readInt() == 0) null else CurrentForecastModel.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<WeatherData?> {
            return arrayOfNulls(size)
        }
    }

}
