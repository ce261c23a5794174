// Stand-in for the Welredor SDK's EventProperties (com.welredor, not served by any registry): the
// properties of an event, by name; a value may itself be EventProperties.
package com.welredor.android

class EventProperties private constructor(val properties: Map<String, Any?>) {

    companion object {
        @JvmStatic
        fun from(vararg pairs: Pair<String, Any?>): EventProperties = EventProperties(mapOf(*pairs))
    }
}
