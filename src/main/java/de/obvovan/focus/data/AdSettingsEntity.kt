/*
 * Holds advertising settings read from JSON under the serialized keys, and lets them travel
 * between Android components as a Parcelable. The parcel constructor must read the fields in
 * exactly the order writeToParcel writes them, so a new field has to be added to both in step. The
 * no-argument constructor starts with ads globally enabled and three true mobile flags. The other
 * methods derive values from the stored strings: a trimmed keyword list, a combined job and
 * partner string, and a brandhub check.
 */
package de.obvovan.focus.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.advertising.hyscore.HyscoreEntity
import de.obvovan.focus.data.gson.FolJson

@FolJson
class AdSettingsEntity : Parcelable {
    @SerializedName(value = "global")
    var isGloballyEnabled: Boolean
        private set

    @SerializedName(value = "mobile_content_ads")
    private var mobileContentAdsStatus: BooleanArray? = null

    /**
     * Falls back to three true flags when the field is null, for example when the JSON had no
     * mobile_content_ads key. writeToParcel uses this getter, so such an object comes back from a
     * parcel with those three flags stored.
     */
    fun getMobileContentAdsStatus(): BooleanArray = mobileContentAdsStatus ?: booleanArrayOf(true, true, true)

    @SerializedName(value = "cms_ad_keyword")
    var cmsAdKeyword: String? = null
        private set

    @SerializedName(value = "ad_unit_levels")
    private var adUnitLevels: String? = null

    @SerializedName(value = "publisher_id")
    var publisherId: String? = null
        private set

    @SerializedName(value = "dataprovider_id")
    var dataproviderId: String? = null
        private set

    @SerializedName(value = "ad_units")
    private var adUnits: String? = null

    @SerializedName(value = "contentpartner_id")
    var contentPartnerId: String? = null
        private set

    @SerializedName(value = "techpartner_id")
    var techpartnerId: String? = null
        private set

    @SerializedName(value = "commercial_label")
    var commercialLabel: String? = null
        private set

    @SerializedName(value = "hyscore")
    var hyscoreEntity: HyscoreEntity? = null
        private set

    @SerializedName(value = "job_id")
    var jobId: String? = null
        private set

    private constructor(`in`: Parcel) {
        this.isGloballyEnabled = `in`.readByte().toInt() != 0
        // If the parcel holds a null array, the fallback gives an empty array, not the three-flag
        // default.
        mobileContentAdsStatus = `in`.createBooleanArray() ?: BooleanArray(0)
        cmsAdKeyword = `in`.readString()
        adUnitLevels = `in`.readString()
        publisherId = `in`.readString()
        dataproviderId = `in`.readString()
        adUnits = `in`.readString()
        contentPartnerId = `in`.readString()
        techpartnerId = `in`.readString()
        commercialLabel = `in`.readString()
        hyscoreEntity = `in`.readParcelable(HyscoreEntity::class.java.classLoader)
        jobId = `in`.readString()
    }

    constructor() {
        isGloballyEnabled = true
        mobileContentAdsStatus = booleanArrayOf(true, true, true)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(if (isGloballyEnabled) 1.toByte() else 0.toByte())
        dest.writeBooleanArray(getMobileContentAdsStatus())
        dest.writeString(cmsAdKeyword)
        dest.writeString(adUnitLevels)
        dest.writeString(publisherId)
        dest.writeString(dataproviderId)
        dest.writeString(adUnits)
        dest.writeString(contentPartnerId)
        dest.writeString(techpartnerId)
        dest.writeString(commercialLabel)
        dest.writeParcelable(hyscoreEntity, flags)
        dest.writeString(jobId)
    }

    /**
     * Splits on commas and trims each part, so "news, brandhub" yields [news, brandhub]. An empty
     * string yields one empty element, and a null keyword gives an empty list.
     */
    fun getCmsAdKeywordList(): List<String> = cmsAdKeyword
        ?.split(",")
        ?.map { it.trim() }
        ?: emptyList()

    fun getPnj(): String {
        val pnj = StringBuilder()

        // append returns the builder itself, so the fallback after the elvis runs only when the id
        // is null. For example, jobId null and contentPartnerId "P12" give "J0002P12".
        jobId?.let { pnj.append(it) } ?: pnj.append("J0002")
        contentPartnerId?.let { pnj.append(it) } ?: pnj.append("P0000")

        return pnj.toString()
    }

    /**
     * Matches whole trimmed entries only, so "brandhubs" does not count.
     */
    fun isBrandhubArticle(): Boolean = getCmsAdKeywordList().contains("brandhub")

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdSettingsEntity> =
            object : Parcelable.Creator<AdSettingsEntity> {
                override fun createFromParcel(parcel: Parcel): AdSettingsEntity = AdSettingsEntity(parcel)

                override fun newArray(size: Int): Array<AdSettingsEntity?> = arrayOfNulls<AdSettingsEntity>(size)
            }
    }
}
