/*
 * Holds a forecast for one place (name, title, forecast entries, alerts summary, optional exit
 * links) and moves it through an Android Parcel. A Parcel carries no field names, so writeToParcel
 * and the Parcel constructor, reached through CREATOR, must handle the fields in the same order.
 * Nested entries and links are written and read by their own models.
 */
package de.obvovan.focus.location.data.model

import android.os.Parcel
import android.os.Parcelable

data class CurrentForecastModel(val locationName: String,
                                private val title: String,
                                val forecasts: List<WeatherForecastModel>,
                                val alertsHeadlinesSummary: String,
                                val exitLinks: ExitLinksModel?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentForecastModel> = object : Parcelable.Creator<CurrentForecastModel> {
            override fun createFromParcel(parcelIn: Parcel): CurrentForecastModel = CurrentForecastModel(parcelIn)
            override fun newArray(size: Int): Array<CurrentForecastModel?> = arrayOfNulls(size)
        }
    }

    constructor(parcelIn: Parcel) : this(parcelIn.readString()!!,
            parcelIn.readString()!!,
            ArrayList<WeatherForecastModel>().apply {
                // The list is stored as a count followed by that many entries: with two forecasts
                // the writer puts 2, and the loop reads exactly two records.
                val count = parcelIn.readInt()
                repeat(count) { add(WeatherForecastModel.CREATOR.createFromParcel(parcelIn)) }
            },
            parcelIn.readString()!!,
            if (parcelIn.readInt() != 0) ExitLinksModel.CREATOR.createFromParcel(parcelIn) else null)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcelOut: Parcel, flags: Int) {
        parcelOut.apply {
            writeString(locationName)
            writeString(title)
            writeInt(forecasts.size)
            forecasts.forEach { forecast -> forecast.writeToParcel(this, flags) }
            writeString(alertsHeadlinesSummary)
            exitLinks.let { links ->
                if (links == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    links.writeToParcel(this, flags)
                }
            }
        }
    }
}
