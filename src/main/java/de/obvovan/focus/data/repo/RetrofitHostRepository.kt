/*
 * Declares how to list and select host environments of two kinds, CtfHostEnv and AwsHostEnv, each
 * listed as a map from environment to flag.
 */
package de.obvovan.focus.data.repo

import de.obvovan.focus.data.network.env.AwsHostEnv
import de.obvovan.focus.data.network.env.CtfHostEnv

interface RetrofitHostRepository {
    fun getCtfEnvironments(): Map<CtfHostEnv, Boolean>

    fun setCtfEnvironment(environment: CtfHostEnv)

    fun getAwsEnvironments(): Map<AwsHostEnv, Boolean>

    fun setAwsEnvironment(environment: AwsHostEnv)
}
