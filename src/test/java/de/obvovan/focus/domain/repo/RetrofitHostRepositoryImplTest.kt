/*
 * Checks that the AWS host choice is kept through SharedPrefsManager. A fresh repository reports
 * PROD as selected. After DEV is set, a second repository over the same prefs reports DEV alone as
 * selected.
 */
package de.obvovan.focus.domain.repo

import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import de.obvovan.focus.data.network.env.AwsHostEnv
import de.obvovan.focus.domain.manager.SharedPrefsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RetrofitHostRepositoryImplTest {
    @Test
    fun chosenAwsHostIsKeptAndTheOnlyOneSelected() {
        val prefs = SharedPrefsManager(ApplicationProvider.getApplicationContext(), Moshi.Builder().build())
        val repo = RetrofitHostRepositoryImpl(prefs)
        assertEquals(true, repo.getAwsEnvironments()[AwsHostEnv.PROD])

        repo.setAwsEnvironment(AwsHostEnv.DEV)

        // A new instance reads the choice back, so the choice lives in the preferences rather than
        // in the first repository.
        val envs = RetrofitHostRepositoryImpl(prefs).getAwsEnvironments()
        assertEquals(mapOf(AwsHostEnv.DEV to true, AwsHostEnv.PROD to false), envs)
    }
}
