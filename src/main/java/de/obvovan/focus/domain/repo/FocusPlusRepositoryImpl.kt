/*
 * Returns the Focus Plus URL by asking the remote config manager on every call and keeps no state
 * of its own.
 */
package de.obvovan.focus.domain.repo

import de.obvovan.focus.data.repo.FocusPlusRepository
import de.obvovan.focus.domain.manager.RemoteConfigManager

class FocusPlusRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager
) : BaseRepository(), FocusPlusRepository {

    override fun getUrl(): String = remoteConfigManager.getFocusPlusConfiguration().url
}
