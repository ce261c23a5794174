/*
 * Runs a security provider install and exposes its progress as LiveData of TlsInstallResult. The
 * liveData builder starts install when installResult becomes active, on the ViewModel's scope. It
 * emits a loading state, then either success or a failure result.
 */
package de.obvovan.focus.util.net.connection_problem.tls

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class TlsProviderInstallerViewModel(application: Application) : AndroidViewModel(application) {

    val installResult: LiveData<TlsInstallResult> = liveData(viewModelScope.coroutineContext) {
        install(this)
    }

    private suspend fun install(scope: LiveDataScope<TlsInstallResult>) = withContext(Dispatchers.IO) {
        scope.emit(TlsInstallResult(isLoading = true))
        try {
            // installIfNeeded blocks, which is why this work runs on Dispatchers.IO.
            ProviderInstaller.installIfNeeded(getApplication())
            // Holds back the success result for 600 ms after the install returns.
            delay(600)
            scope.emit(TlsInstallResult(success = true))
        } catch (e: Exception) {
            // Only GooglePlayServicesRepairableException supplies a status code. Any other
            // exception yields success false with a null errorCode.
            scope.emit(TlsInstallResult(errorCode = (e as? GooglePlayServicesRepairableException)?.connectionStatusCode))
        }
    }
}
