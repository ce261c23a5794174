/*
 * Holds one sport event read from JSON through Gson key names, and can be passed between Android
 * components as a Parcelable.
 */
package de.obvovan.focus.data.network.models.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SportEvent(
    @SerializedName("eventId") var eventId: String,
    @SerializedName("startDate") var startDate: String?,
    @SerializedName("startTime") var startTime: String?,
    @SerializedName("statusCode") var statusCode: String,
    @SerializedName("statusText") private var statusText: String?,
    @SerializedName("teamAway") var teamAway: Team,
    @SerializedName("teamHome") var teamHome: Team,
    @SerializedName("live") var live: Boolean?,
    @SerializedName("group") private var group: String?,
    @SerializedName("competition") var competition: String?,
    @SerializedName("round") private var round: String?,
    @SerializedName("roundName") private var roundName: String?,
    @SerializedName("isTournament") private var isTournament: Boolean?,
    @SerializedName("currentMinutes") private var currentMinutes: Int,
    @SerializedName("currentExtraMinutes") private var currentExtraMinutes: Int?,
    @SerializedName("currentMinutesLabel") var currentMinutesLabel: String?
) : Parcelable
