package de.obvovan.focus.regio.location_database

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.regio.RegioLocationRemoteConfig
import de.obvovan.focus.regio.location_map.finder.NamedLocation
import kotlinx.parcelize.Parcelize

/**
 * A place the user chose for regional news: centre, radius and name. The exposed fields are what
 * the account back end stores in the user's "location" list; the order position is local only.
 */
@Parcelize
class RegioLocation(
    @field:Expose @field:SerializedName("latitude") var latitude: Double,
    @field:Expose @field:SerializedName("longitude") var longitude: Double,
    @field:Expose @field:SerializedName("radius") var radiusInMeter: Int,
    @field:Expose @field:SerializedName("name") var locationName: String,
    @field:Expose @field:SerializedName("timestamp") var timestamp: Long = System.currentTimeMillis(),
    var userOrderPosition: Long = 0
) : Parcelable {

    /**
     * A found place with the default radius.
     */
    constructor(namedLocation: NamedLocation) : this(
        namedLocation.latitude,
        namedLocation.longitude,
        RegioLocationRemoteConfig().defaultLocationRadiusInMeter,
        namedLocation.locationName
    )

    override fun toString(): String = locationName
}
