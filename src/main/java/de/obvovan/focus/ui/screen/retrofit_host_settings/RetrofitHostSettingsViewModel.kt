/*
 * Holds the AWS and CTF host environment lists as state flows of maps from environment to a
 * selected flag, seeded from the repository at construction. Selecting an environment first
 * persists it through the repository, then republishes the map so that only the chosen key is
 * true.
 */
package de.obvovan.focus.ui.screen.retrofit_host_settings

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.focus.data.network.env.AwsHostEnv
import de.obvovan.focus.data.network.env.CtfHostEnv
import de.obvovan.focus.data.repo.RetrofitHostRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

@HiltViewModel
class RetrofitHostSettingsViewModel @Inject constructor(private val repository: RetrofitHostRepository) : ViewModel() {

    private val _awsEnvListFlow = MutableStateFlow(repository.getAwsEnvironments())
    val awsEnvListFlow = _awsEnvListFlow.asStateFlow()

    private val _ctfEnvListFlow = MutableStateFlow(repository.getCtfEnvironments())
    val ctfEnvListFlow = _ctfEnvListFlow.asStateFlow()

    fun onAwsEnvSelected(env: AwsHostEnv) {
        repository.setAwsEnvironment(env)
        // For example, {A=true, B=false} with B selected becomes {A=false, B=true}.
        _awsEnvListFlow.value = awsEnvListFlow.value.mapValues { it.key == env }
    }

    fun onCtfEnvSelected(env: CtfHostEnv) {
        repository.setCtfEnvironment(env)
        _ctfEnvListFlow.value = ctfEnvListFlow.value.mapValues { it.key == env }
    }

}
