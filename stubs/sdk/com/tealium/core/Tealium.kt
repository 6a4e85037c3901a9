// Stand-in for the Tealium Kotlin SDK class Tealium (not served here): only the members this app calls. See README.
// Kotlin, because it takes the Kotlin TealiumConfig.
package com.tealium.core

import com.tealium.dispatcher.Dispatch
import java.util.UUID

/** A Tealium instance: track() sends nothing; visitorId is a random 32-hex-digit id fixed per instance. */
class Tealium private constructor(val config: TealiumConfig) {
    val visitorId: String = UUID.randomUUID().toString().replace("-", "")

    fun track(dispatch: Dispatch) {
    }

    companion object {
        @JvmStatic
        fun create(name: String, config: TealiumConfig): Tealium = Tealium(config)
    }
}
