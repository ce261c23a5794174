package de.obvovan.focus.layout.fragment_pager.new_fragment_arch

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize

/**
 * What a pager needs to create one page: the fragment's class, its arguments, the tab title and
 * an optional tab icon (a static image file name or a drawable).
 */
@Parcelize
class FragmentPagerInstanceInfo @JvmOverloads constructor(
    val fragmentClassName: String,
    val title: String?,
    val arguments: Bundle? = null,
    val pageTitleDrawableFileName: String? = null,
    @DrawableRes val pageTitleDrawableResId: Int = 0,
) : Parcelable {

    @JvmOverloads
    constructor(fragmentClass: Class<out Fragment>, title: String?, arguments: Bundle? = null) :
        this(fragmentClass.name, title, arguments)
}
