/*
 * Holds one overview page's content as parsed from JSON: breaking news, a special entry, a list of
 * outbound entities, top news, seventeen ressort sections, videos, the magazine section and extra
 * items. After Gson fills the fields, onPostDeserialize must run so that the ressort sections are
 * gathered into one filtered list, and then the partner teasers are collected from that list.
 * Public getters hide the nullable backing fields and hand out empty sections instead of null. The
 * whole object can travel through an Android Parcel, and its read order mirrors its write order
 * field for field.
 */
package de.obvovan.focus.overview.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.obvovan.focus.article.model.SpecialEntity
import de.obvovan.focus.data.SectionItemEntity
import de.obvovan.focus.data.gson.FolJson
import de.obvovan.focus.data.gson.FolJsonPostDeserialize
import de.obvovan.focus.overview.extra_items.ExtraItemEntity
import de.obvovan.focus.overview.extra_items.ExtraItemsSectionEntity
import de.obvovan.focus.teaser.model.TeaserEntity

@FolJson
class ListContentEntity() : Parcelable {

    /**
     * These three fields have no fallback, so callers must handle null; setTeaserPositions skips a
     * null breakingNews.
     */
    @SerializedName("breaking_news")
    var breakingNews: SectionItemEntity? = null
        private set

    @SerializedName("special")
    var special: SpecialEntity? = null
        private set

    @SerializedName("banklupe")
    var banklupeEntities: List<OutboundingEntity>? = null
        private set

    /**
     * Each backing field starts as an empty section, and the matching public getter below replaces
     * null with a fresh empty instance, for example when the JSON holds an explicit null.
     */
    @SerializedName("top_news")
    private var _topNews: SectionItemEntity? = SectionItemEntity()

    @SerializedName("politik")
    private var _politik: SectionItemEntity? = SectionItemEntity()

    @SerializedName("finanzen")
    private var _finanzen: SectionItemEntity? = SectionItemEntity()

    @SerializedName("boerse")
    private var _boerse: SectionItemEntity? = SectionItemEntity()

    @SerializedName("deals")
    private var _deals: SectionItemEntity? = SectionItemEntity()

    @SerializedName("kultur")
    private var _kultur: SectionItemEntity? = SectionItemEntity()

    @SerializedName("gesundheit")
    private var _gesundheit: SectionItemEntity? = SectionItemEntity()

    @SerializedName("familie")
    private var _familie: SectionItemEntity? = SectionItemEntity()

    @SerializedName("eltern")
    private var _eltern: SectionItemEntity? = SectionItemEntity()

    @SerializedName("perspektiven")
    private var _perspektiven: SectionItemEntity? = SectionItemEntity()

    @SerializedName("wissen")
    private var _wissen: SectionItemEntity? = SectionItemEntity()

    @SerializedName("digital")
    private var _digital: SectionItemEntity? = SectionItemEntity()

    @SerializedName("sport")
    private var _sport: SectionItemEntity? = SectionItemEntity()

    @SerializedName("reisen")
    private var _reisen: SectionItemEntity? = SectionItemEntity()

    @SerializedName("immobilien")
    private var _immobilien: SectionItemEntity? = SectionItemEntity()

    @SerializedName("auto")
    private var _auto: SectionItemEntity? = SectionItemEntity()

    @SerializedName("elektroauto")
    private var _elektroAuto: SectionItemEntity? = SectionItemEntity()

    @SerializedName("panorama")
    private var _panorama: SectionItemEntity? = SectionItemEntity()

    @SerializedName("videos")
    private var _videos: SectionItemEntity? = SectionItemEntity()

    @SerializedName("focus_magazin")
    private var _focusMagazin: SectionItemEntity? = SectionItemEntity()

    @SerializedName("extra_items")
    private var _extraItems: ExtraItemsSectionEntity? = ExtraItemsSectionEntity()

    /**
     * Whatever the JSON supplies under this key stays at the front, and onPostDeserialize appends
     * the named sections after it.
     */
    @SerializedName("ressortSections")
    private var _ressortSections: ArrayList<SectionItemEntity> = arrayListOf()

    /**
     * Filled by initPartnerTeasers, which appends to whatever the JSON or a parcel already put
     * here.
     */
    @SerializedName("partnerTeasers")
    private var _partnerTeasers: ArrayList<TeaserEntity> = arrayListOf()

    /**
     * A null backing field yields a new empty section on every call, so changes made to that
     * returned object are not kept.
     */
    val topNews: SectionItemEntity
        get() = _topNews ?: SectionItemEntity()

    val politik: SectionItemEntity
        get() = _politik ?: SectionItemEntity()

    val finanzen: SectionItemEntity
        get() = _finanzen ?: SectionItemEntity()

    val boerse: SectionItemEntity
        get() = _boerse ?: SectionItemEntity()

    val deals: SectionItemEntity
        get() = _deals ?: SectionItemEntity()

    val kultur: SectionItemEntity
        get() = _kultur ?: SectionItemEntity()

    val gesundheit: SectionItemEntity
        get() = _gesundheit ?: SectionItemEntity()

    val familie: SectionItemEntity
        get() = _familie ?: SectionItemEntity()

    val eltern: SectionItemEntity
        get() = _eltern ?: SectionItemEntity()

    val perspektiven: SectionItemEntity
        get() = _perspektiven ?: SectionItemEntity()

    val wissen: SectionItemEntity
        get() = _wissen ?: SectionItemEntity()

    val digital: SectionItemEntity
        get() = _digital ?: SectionItemEntity()

    val sport: SectionItemEntity
        get() = _sport ?: SectionItemEntity()

    val reisen: SectionItemEntity
        get() = _reisen ?: SectionItemEntity()

    val immobilien: SectionItemEntity
        get() = _immobilien ?: SectionItemEntity()

    val auto: SectionItemEntity
        get() = _auto ?: SectionItemEntity()

    val elektroAuto: SectionItemEntity
        get() = _elektroAuto ?: SectionItemEntity()

    val panorama: SectionItemEntity
        get() = _panorama ?: SectionItemEntity()

    val videos: SectionItemEntity
        get() = _videos ?: SectionItemEntity()

    val focusMagazin: SectionItemEntity
        get() = _focusMagazin ?: SectionItemEntity()

    val extraItems: ExtraItemsSectionEntity
        get() = _extraItems ?: ExtraItemsSectionEntity()

    /**
     * Exposed read-only; both lists remain mutable only inside this class.
     */
    val ressortSections: List<SectionItemEntity>
        get() = _ressortSections

    val partnerTeasers: List<TeaserEntity>
        get() = _partnerTeasers

    /**
     * Reads values in exactly the order writeToParcel wrote them, so any field added to one method
     * must be added at the same position in the other.
     */
    private constructor(parcel: Parcel) : this() {
        breakingNews = parcel.readParcelable(SectionItemEntity::class.java.classLoader)
        special = parcel.readParcelable(SpecialEntity::class.java.classLoader)
        // writeToParcel writes the non-null getters, so this fallback only matters for a parcel
        // from another writer.
        _topNews = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _politik = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _finanzen = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _boerse = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _deals = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _kultur = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _gesundheit = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _familie = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _eltern = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _perspektiven = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _wissen = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _digital = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _sport = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _reisen = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _immobilien = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _auto = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _elektroAuto = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _panorama = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _videos = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        _focusMagazin = parcel.readParcelable(SectionItemEntity::class.java.classLoader) ?: SectionItemEntity()
        // Unlike the other lists, this one may stay null, because a null list written by
        // writeTypedList comes back as null.
        banklupeEntities = parcel.createTypedArrayList(OutboundingEntity.CREATOR)
        _ressortSections = parcel.createTypedArrayList(SectionItemEntity.CREATOR) ?: arrayListOf()
        // The partner teasers use the untyped list API, matching writeList in writeToParcel.
        _partnerTeasers = parcel.readArrayList(TeaserEntity::class.java.classLoader) as ArrayList<TeaserEntity>
        _extraItems = parcel.readParcelable(ExtraItemsSectionEntity::class.java.classLoader) ?: ExtraItemsSectionEntity()
    }

    /**
     * Delegates to the extra items section, which the getter guarantees is never null.
     */
    fun getSortedSectionExtraItems(sectionId: String): List<ExtraItemEntity> {
        return extraItems.getSortedSectionExtraItems(sectionId)
    }

    /**
     * Numbers the teasers of each section from zero, tagging each one with the source URL and a
     * section name. Breaking news is tagged "Eilmeldungsband", top news "Main", and each ressort
     * section uses its own title. Run this after onPostDeserialize, because the ressort list is
     * empty until then.
     */
    fun initTeaserTrackingData(sourceRelUrl: String) {
        setTeaserPositions(breakingNews, sourceRelUrl, "Eilmeldungsband")
        setTeaserPositions(topNews, sourceRelUrl, "Main")

        _ressortSections.forEach {
            setTeaserPositions(it, sourceRelUrl, it.title)
        }
    }

    /**
     * Ressort sections must be built before partner teasers, since initPartnerTeasers reads
     * _ressortSections.
     */
    @FolJsonPostDeserialize
    fun onPostDeserialize() {
        _ressortSections = initRessortSections()

        //create list of partner teasers for easy access
        _partnerTeasers = initPartnerTeasers()
    }

    /**
     * Collects every teaser of the filtered ressort sections whose type reports isPartnerTeaser.
     * For example, if politik holds 4 teasers and sport holds 2, and only one sport teaser is a
     * partner teaser, that single teaser is appended.
     */
    private fun initPartnerTeasers(): ArrayList<TeaserEntity> {
        // This is the field's own list, so matches are appended to the existing contents in place.
        val partnerTeaserList: ArrayList<TeaserEntity> = _partnerTeasers
        val allTeasers: ArrayList<TeaserEntity> = arrayListOf()

        _ressortSections.forEach {
            allTeasers.addAll(it.teasers)
        }

        allTeasers.forEach {
            if(it.teaserType.isPartnerTeaser()){
                partnerTeaserList.add(it)
            }
        }

        return partnerTeaserList
    }

    /**
     * Appends the seventeen ressort sections in a fixed order, from politik to panorama, to the
     * list that is already in the field. It then returns a new list that keeps only the entries
     * whose title is non-null. Top news, videos and the magazine section are left out. For
     * example, if only politik and sport have titles, the result is [politik, sport], after any
     * titled entries from the JSON.
     */
    private fun initRessortSections(): ArrayList<SectionItemEntity> {
        val ressortSectionList: ArrayList<SectionItemEntity> = _ressortSections

        // Each call goes through a getter, so a null field adds an empty section here.
        ressortSectionList.add(politik)
        ressortSectionList.add(finanzen)
        ressortSectionList.add(boerse)
        ressortSectionList.add(deals)
        ressortSectionList.add(kultur)
        ressortSectionList.add(gesundheit)
        ressortSectionList.add(familie)
        ressortSectionList.add(eltern)
        ressortSectionList.add(perspektiven)
        ressortSectionList.add(wissen)
        ressortSectionList.add(digital)
        ressortSectionList.add(sport)
        ressortSectionList.add(reisen)
        ressortSectionList.add(immobilien)
        ressortSectionList.add(auto)
        ressortSectionList.add(elektroAuto)
        ressortSectionList.add(panorama)

        //filter out sections without a valid title that there by doesn't support a view
        return ressortSectionList.filter {
            it.title != null
        }.toCollection(ArrayList())
    }

    /**
     * A null section is ignored. The index counts positions within this one section, so every
     * section starts again at 0.
     */
    private fun setTeaserPositions(section: SectionItemEntity?, sourceRelUrl: String, trackingName: String?) {
        if (section != null) {
            with(section.teasers) {
                this.forEachIndexed { index, teaserEntity ->
                    teaserEntity.addTrackingData(sourceRelUrl, trackingName, index)
                }
            }
        }
    }

    /**
     * The values written, in this order, must match the private Parcel constructor. The getters
     * are used here, so every section is written non-null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(breakingNews, flags)
        dest.writeParcelable(special, flags)
        dest.writeParcelable(topNews, flags)
        dest.writeParcelable(politik, flags)
        dest.writeParcelable(finanzen, flags)
        dest.writeParcelable(boerse, flags)
        dest.writeParcelable(deals, flags)
        dest.writeParcelable(kultur, flags)
        dest.writeParcelable(gesundheit, flags)
        dest.writeParcelable(familie, flags)
        dest.writeParcelable(eltern, flags)
        dest.writeParcelable(perspektiven, flags)
        dest.writeParcelable(wissen, flags)
        dest.writeParcelable(digital, flags)
        dest.writeParcelable(sport, flags)
        dest.writeParcelable(reisen, flags)
        dest.writeParcelable(immobilien, flags)
        dest.writeParcelable(auto, flags)
        dest.writeParcelable(elektroAuto, flags)
        dest.writeParcelable(panorama, flags)
        dest.writeParcelable(videos, flags)
        dest.writeParcelable(focusMagazin, flags)
        // The ressort list is written after filtering, so reading it back restores only the titled
        // sections.
        dest.writeTypedList(banklupeEntities)
        dest.writeTypedList(_ressortSections)
        dest.writeList(_partnerTeasers)
        dest.writeParcelable(extraItems, flags)
    }

    /**
     * Zero means the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListContentEntity> {
            override fun createFromParcel(parcel: Parcel): ListContentEntity {
                return ListContentEntity(parcel)
            }

            override fun newArray(size: Int): Array<ListContentEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
