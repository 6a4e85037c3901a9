// Stand-in for the Tealium Kotlin SDK module VisitorService (not served here): only the members this app calls. See README.
// Kotlin, because the app uses the name itself as a ModuleFactory value.
package com.tealium.visitorservice

import com.tealium.core.ModuleFactory

/** Visitor profile module (does nothing here). */
object VisitorService : ModuleFactory
