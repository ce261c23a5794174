package de.obvovan.focus.view.carousel

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A call-to-action card: a button with an icon that opens its target URL.
 */
@Parcelize
data class CarouselCtaItemEntity(
    @SerializedName("buttonText") val buttonText: String? = null,
    @SerializedName("buttonIconUrl") val buttonIconUrl: String? = null,
    @SerializedName("targetUrl") val targetUrl: String? = null,
) : CarouselItemEntity, Parcelable
