/*
 * Gathers the page A/B test ids from four remote config sections and reports a test as active when
 * any of them is set. The RemoteConfigManager comes from a Hilt entry point in the object's
 * initializer. That initializer runs on first access, so FolApplication.instance must already be
 * set by then.
 */
package de.obvovan.focus.domain.manager

import dagger.hilt.android.EntryPointAccessors
import de.obvovan.focus.FolApplication
import de.obvovan.focus.di.AppModule

object AbTestManager {

    private var remoteConfigManager: RemoteConfigManager? = null

    init {
        val applicationContext = FolApplication.instance.applicationContext
        val appEntryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            AppModule.RemoteConfigManagerEntryPoint::class.java
        )
        remoteConfigManager = appEntryPoint.remoteConfigManager()
    }

    fun isAbTestActive(): Boolean = getPageAbTestIds().isNotEmpty()

    fun getPageAbTestIds(): List<String> {
        // A missing config or id becomes an empty string and is filtered out below. The result
        // keeps only non-empty ids, in this fixed order, with duplicates kept.
        val myNewsAbTestId = remoteConfigManager?.getMyNewsConfig()?.abTestId.orEmpty()
        val adSlotsAbTestId =
            remoteConfigManager?.getAdSlotsPositioningConfiguration()?.abTestId.orEmpty()
        val teaserPageAbTestId = remoteConfigManager?.getTeaserStyle()?.pageAbTestId.orEmpty()
        val autoPlayPageAbTestId = remoteConfigManager?.getAutoPlaySettings()?.pageAbTestId.orEmpty()

        return listOf(
            myNewsAbTestId,
            adSlotsAbTestId,
            teaserPageAbTestId,
            autoPlayPageAbTestId
        ).filter { it.isNotEmpty() }
    }
}
