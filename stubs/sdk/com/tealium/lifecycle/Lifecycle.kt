// Stand-in for the Tealium Kotlin SDK module Lifecycle (not served here): only the members this app calls. See README.
// Kotlin, because the app uses the name itself as a ModuleFactory value.
package com.tealium.lifecycle

import com.tealium.core.ModuleFactory

/** App lifecycle tracking module (does nothing here). */
object Lifecycle : ModuleFactory
