/*
 * Keeps the selected AWS and CTF host environments in shared preferences. It reports each as a map
 * from every enum entry to whether that entry is active, with PROD used when nothing is stored.
 * The setters only write the preference.
 */
package de.obvovan.focus.domain.repo

import de.obvovan.focus.data.network.env.AwsHostEnv
import de.obvovan.focus.data.network.env.CtfHostEnv
import de.obvovan.focus.data.repo.RetrofitHostRepository
import de.obvovan.focus.domain.manager.SharedPrefsManager

class RetrofitHostRepositoryImpl(
    private val sharedPrefsManager: SharedPrefsManager
) : RetrofitHostRepository {

    override fun getAwsEnvironments(): Map<AwsHostEnv, Boolean> {
        // Example: with no stored value only PROD maps to true; after setAwsEnvironment only the
        // chosen entry does.
        val currentEnv = sharedPrefsManager.awsEnv ?: AwsHostEnv.PROD
        return AwsHostEnv.entries.associateWith { env -> currentEnv == env }
    }

    override fun getCtfEnvironments(): Map<CtfHostEnv, Boolean> {
        val currentEnv = sharedPrefsManager.ctfHostEnv ?: CtfHostEnv.PROD
        return CtfHostEnv.entries.associateWith { env -> currentEnv == env }
    }

    override fun setAwsEnvironment(env: AwsHostEnv) {
        sharedPrefsManager.awsEnv = env
    }

    override fun setCtfEnvironment(env: CtfHostEnv) {
        sharedPrefsManager.ctfHostEnv = env
    }
}
