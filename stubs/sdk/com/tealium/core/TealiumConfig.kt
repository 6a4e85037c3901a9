// Stand-in for the Tealium Kotlin SDK class TealiumConfig (not served here): only the members this app calls. See README.
// Kotlin, because the app passes named arguments (collectors =, dispatchers =, modules =).
package com.tealium.core

import android.app.Application
import com.tealium.core.settings.LibrarySettings

/** Settings of a Tealium instance: a plain data holder. */
class TealiumConfig(
    val application: Application,
    val accountName: String,
    val profileName: String,
    val environment: Environment,
    val collectors: Set<CollectorFactory>,
    val dispatchers: Set<DispatcherFactory>,
    val modules: Set<ModuleFactory>
) {
    var logLevel: LogLevel? = null
    var overrideDefaultLibrarySettings: LibrarySettings? = null
}
