package de.obvovan.focus.advertising

import android.os.Bundle
import android.view.View
import com.android.volley.Response
import de.obvovan.focus.R
import de.obvovan.focus.refresh.RefreshWrapper

/**
 * A screen that shows the content of one URL and places ads in it: the ads of
 * [DfpBaseFolFragment], the URL set by [setProps], and the errors of its content requests. Its
 * content pages send their own page views, so the screen builds none of its own. Pulling its
 * swipe refresh layout (R.id.swipe_refresh_layout) reloads it.
 */
abstract class AdvertisableBaseFolFragment : DfpBaseFolFragment(), Response.ErrorListener {

    protected var url: String? = null

    /**
     * Whether the content requests may be answered from the cache.
     */
    protected var shouldCache = false

    protected val refreshWrapper = RefreshWrapper { refresh() }

    protected open fun setProps(url: String?) {
        this.url = url
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshWrapper.initializeView(view.findViewById(R.id.swipe_refresh_layout))
    }

    override fun setAndBuildOnCreatePageViewTrackingData() = Unit
}
