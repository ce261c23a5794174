package de.obvovan.focus.overview

import de.obvovan.focus.R
import de.obvovan.focus.layout.fragment_pager.BaseFragmentPagerActivity
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.BasePagerContainerFragment
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerInstanceInfo
import de.obvovan.focus.overview.model.ListContentEntity
import de.obvovan.focus.util.net.DataProvider
import de.obvovan.focus.util.net.GsonRequest
import de.obvovan.focus.util.url.FocusUrl
import java.net.URI

/**
 * The home tab: the home overview and a tab for each section the home feed lists. The tab list
 * comes from the home feed; when it can't be loaded, the pager shows its retry button.
 */
class OverviewPagerFragment : BasePagerContainerFragment() {

    override val offscreenPageLimit: Int = 1

    @Deprecated("will be replaced by view model in future")
    override fun fetchFragmentPagerInstanceInfosAsync(asyncCallback: BaseFragmentPagerActivity.AsyncCallback<List<FragmentPagerInstanceInfo>>) {
        val homeUrl = FocusUrl.HOME.urlString
        val request = GsonRequest(
            homeUrl,
            ListContentEntity::class.java,
            { listContentEntity ->
                if (isAdded) {
                    asyncCallback.onSuccess(createInstanceInfos(homeUrl, listContentEntity))
                    pendingSectionName?.let { selectSection(it) }
                }
            },
            { error ->
                if (isAdded) {
                    asyncCallback.onFailure(error)
                }
            },
        )
        DataProvider.getInstance().defaultRequestQueue.add(request)
    }

    /**
     * Selects the tab of the section whose title or URL path matches; the home tab for none. Before
     * the tabs are loaded, the choice waits for them.
     */
    fun selectSection(sectionName: String?) {
        if (fetchedInstanceInfos.isEmpty()) {
            pendingSectionName = sectionName
            return
        }
        pendingSectionName = null
        val index = fetchedInstanceInfos.indexOfFirst { info ->
            sectionName != null && (info.title.equals(sectionName, ignoreCase = true) ||
                info.arguments?.getString(OverviewFragment.ARGUMENT_KEY_URL)?.trimEnd('/')?.endsWith("/$sectionName", ignoreCase = true) == true)
        }
        selectPageIndex(maxOf(index, 0))
    }

    private var fetchedInstanceInfos: List<FragmentPagerInstanceInfo> = emptyList()
    private var pendingSectionName: String? = null

    private fun createInstanceInfos(homeUrl: String, listContentEntity: ListContentEntity): List<FragmentPagerInstanceInfo> {
        val homeTitle = getString(R.string.overview_home_tab_title)
        val homePage = FragmentPagerInstanceInfo(OverviewFragment::class.java, homeTitle, OverviewFragment.createArguments(homeUrl, homeTitle))
        val sectionPages = listContentEntity.ressortSections
            .filter { section -> !section.title.isNullOrBlank() && !section.url.isNullOrBlank() }
            .map { section ->
                // A section URL may be relative to the home feed's.
                val sectionUrl = URI(homeUrl).resolve(section.url!!).toString()
                FragmentPagerInstanceInfo(OverviewFragment::class.java, section.title, OverviewFragment.createArguments(sectionUrl, section.title!!))
            }
        return (listOf(homePage) + sectionPages).also { fetchedInstanceInfos = it }
    }
}
