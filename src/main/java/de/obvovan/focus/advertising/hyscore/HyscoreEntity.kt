package de.obvovan.focus.advertising.hyscore

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The contextual scores of an article (the feed's "hyscore" ad settings): for each targeting key
 * its values, and the site-information scores (sis) of the same kind.
 */
@Parcelize
class HyscoreEntity(
    @SerializedName("keywords")
    val keywords: Map<String, List<String>>? = null,
    @SerializedName("sis")
    val sisEntity: SisEntity? = null,
) : Parcelable

@Parcelize
class SisEntity(
    @SerializedName("keywords")
    val keywords: Map<String, List<String>>? = null,
) : Parcelable
