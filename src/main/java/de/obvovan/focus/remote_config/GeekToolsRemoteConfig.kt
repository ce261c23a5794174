package de.obvovan.focus.remote_config

import de.obvovan.focus.util.remote_config.BaseRemoteConfig

class GeekToolsRemoteConfig : BaseRemoteConfig() {

    /**
     * The code that unlocks the geek tools; null when none is configured.
     */
    fun geekToolsEnableCode(): String? = getString("geek_tools_enable_code").ifBlank { null }
}
