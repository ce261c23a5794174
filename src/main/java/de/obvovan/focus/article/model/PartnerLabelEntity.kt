package de.obvovan.focus.article.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The label of an article made with a partner ("Anzeige", "In Kooperation mit"), with the
 * partner's name and icon.
 */
@Parcelize
data class PartnerLabelEntity(
    @SerializedName("text") val text: String?,
    @SerializedName("partner_name") val partnerName: String?,
    @SerializedName("icon_url") val iconUrl: String?,
) : Parcelable
