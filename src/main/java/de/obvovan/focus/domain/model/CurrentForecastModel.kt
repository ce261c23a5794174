/*
 * Holds a location's weather forecast and implements Parcelable by hand. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order. The forecast list is
 * written with its size first. The optional exit links are written with a 0/1 presence flag first.
 */
package de.obvovan.focus.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CurrentForecastModel(
    val locationName: String,
    private val title: String,
    val forecasts: List<WeatherForecastModel>,
    val alertsHeadlinesSummary: String,
    val exitLinks: ExitLinksModel?,
) : Parcelable {

    class Creator : Parcelable.Creator<CurrentForecastModel> {
        override fun createFromParcel(parcel: Parcel): CurrentForecastModel = CurrentForecastModel(
            locationName = parcel.readString()!!,
            title = parcel.readString()!!,
            forecasts = parcel.readInt().let { readInt ->
                val myList = ArrayList<WeatherForecastModel>(readInt)
                for (i in 0 until readInt) {
                    myList.add(WeatherForecastModel.CREATOR.createFromParcel(parcel))
                }
                myList
            },
            alertsHeadlinesSummary = parcel.readString()!!,
            exitLinks = parcel.let { parcel ->
                if (parcel.readInt() == 0) null else ExitLinksModel.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<CurrentForecastModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentForecastModel> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationName)
        parcel.writeString(title)
        parcel.writeInt(forecasts.size)
        // Each forecast writes into the same parcel, so its layout must match what
        // WeatherForecastModel.CREATOR reads back.
        forecasts.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(alertsHeadlinesSummary)
        parcel.let { parcel ->
            when (val element = exitLinks) {
                null -> parcel.writeInt(0)
                else -> {
                    parcel.writeInt(1)
                    element.writeToParcel(parcel, flags)
                }
            }
        }
    }
}
