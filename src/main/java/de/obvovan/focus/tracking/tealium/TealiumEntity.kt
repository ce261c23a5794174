package de.obvovan.focus.tracking.tealium

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The Tealium values of a page as the feed sends them: one JSON object as text (pageLevel1,
 * pageContentId, ...).
 */
@Parcelize
class TealiumEntity(
    @SerializedName("json")
    private val json: String? = null,
) : Parcelable {

    /** The JSON text, empty when the feed sent none. */
    fun getJson(): String = json.orEmpty()
}
