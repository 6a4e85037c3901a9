// Stand-in for the Tealium Kotlin SDK class LibrarySettings (not served here): only the members this app calls. See README.
// Kotlin, because the app passes a named argument (batching =).
package com.tealium.core.settings

/** Library settings that override the published ones: a plain data holder. */
class LibrarySettings(val batching: Batching)
