/*
 * Carries the sport events that Gson reads from the "events" key, and moves them through an
 * Android Parcel as an event count followed by each event in list order. The Parcel constructor is
 * reached through CREATOR. It must read exactly what writeToParcel writes, in the same order, or
 * every later read is shifted.
 */
package de.obvovan.focus.data.network.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.obvovan.focus.data.gson.FolJson
import de.obvovan.focus.teaser.model.TeaserEntity
import kotlinx.parcelize.parcelableCreator

@FolJson
data class SportWidgetResponse(
    @SerializedName("events") val events: List<SportEvent>
): TeaserEntity(), Parcelable {
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { parcelableCreator<SportEvent>().createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(events.size)
        for (event in events) {
            event.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SportWidgetResponse> {
        override fun createFromParcel(parcel: Parcel): SportWidgetResponse {
            return SportWidgetResponse(parcel)
        }

        override fun newArray(size: Int): Array<SportWidgetResponse?> {
            return arrayOfNulls(size)
        }
    }
}
