package de.obvovan.focus.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.Request
import de.obvovan.focus.domain.manager.RemoteConfigManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.overview.model.ListContentEntity
import de.obvovan.focus.overview.model.OverviewData
import de.obvovan.focus.util.net.DataProvider
import de.obvovan.focus.util.net.GsonRequest

/**
 * Loads an overview feed and holds it across configuration changes. Each OverviewFragment page
 * has its own instance, keyed by its URL.
 */
class OverviewViewModel(
    private val sharedPrefsManager: SharedPrefsManager,
    private val remoteConfigManager: RemoteConfigManager,
) : ViewModel() {

    sealed class State {
        data object Loading : State()
        data class Content(val overviewData: OverviewData) : State()
        data class Error(val cause: Throwable) : State()
    }

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    private var request: Request<*>? = null

    /**
     * The ad slots of the overview, from remote config.
     */
    val adSlotsPositioning
        get() = remoteConfigManager.getAdSlotsPositioningConfiguration()

    /**
     * Loads the feed unless it is loaded or loading; force loads it again (swipe refresh, retry).
     */
    fun load(url: String, force: Boolean = false) {
        val current = _state.value
        if (!force && (current is State.Content || current is State.Loading)) {
            return
        }
        request?.cancel()
        _state.value = State.Loading
        request = GsonRequest(
            url,
            ListContentEntity::class.java,
            { listContentEntity ->
                listContentEntity.initTeaserTrackingData(url)
                _state.value = State.Content(OverviewData(listContentEntity))
            },
            { error -> _state.value = State.Error(error) },
        ).also { DataProvider.getInstance().defaultRequestQueue.add(it) }
    }

    override fun onCleared() {
        request?.cancel()
    }
}
