package de.obvovan.focus.advertising

import com.android.volley.Response

/**
 * A screen that shows the content of one URL and places ads in it: the ads of
 * [DfpBaseFolFragment], the URL set by [setProps], and the errors of its content requests. Its
 * content pages send their own page views, so the screen builds none of its own.
 */
abstract class AdvertisableBaseFolFragment : DfpBaseFolFragment(), Response.ErrorListener {

    protected var url: String? = null

    protected open fun setProps(url: String?) {
        this.url = url
    }

    override fun setAndBuildOnCreatePageViewTrackingData() = Unit
}
