// Stand-in for the Tealium Kotlin SDK object Collectors (not served here): only the members this app calls. See README.
// Kotlin, because the app reads extension properties on it (Collectors.App, Collectors.Device).
package com.tealium.core

/** Receiver of the collector extension properties, e.g. com.tealium.core.collection.App. */
object Collectors
