// Stand-in for the Tealium Kotlin SDK extension property Collectors.Device (not served here): only the members this app calls. See README.
// Kotlin, because the app reads it as an extension property (Collectors.Device).
package com.tealium.core.collection

import com.tealium.core.CollectorFactory
import com.tealium.core.Collectors

private object DeviceFactory : CollectorFactory

/** Collects device details (does nothing here). */
val Collectors.Device: CollectorFactory
    get() = DeviceFactory
