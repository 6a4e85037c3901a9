// Stand-in for the Tealium Kotlin SDK extension property Collectors.App (not served here): only the members this app calls. See README.
// Kotlin, because the app reads it as an extension property (Collectors.App).
package com.tealium.core.collection

import com.tealium.core.CollectorFactory
import com.tealium.core.Collectors

private object AppFactory : CollectorFactory

/** Collects app details (does nothing here). */
val Collectors.App: CollectorFactory
    get() = AppFactory
