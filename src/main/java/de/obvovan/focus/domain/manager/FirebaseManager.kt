package de.obvovan.focus.domain.manager

import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.tasks.await

class FirebaseManager(private val sharedPrefsManager: SharedPrefsManager) {

    // Returns the cached id if present, otherwise fetches it from Firebase and caches it
    suspend fun getInstallationId(): String = sharedPrefsManager.firebaseInstallationId
        ?: getFirebaseInstallationIdAsync()
            .also { sharedPrefsManager.firebaseInstallationId = it }

    /**
     * If the task fails, await throws and nothing is cached, so the next call fetches again.
     */
    private suspend fun getFirebaseInstallationIdAsync(): String = FirebaseInstallations.getInstance().id.await()
}
