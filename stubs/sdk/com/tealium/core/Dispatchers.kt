// Stand-in for the Tealium Kotlin SDK object Dispatchers (not served here): only the members this app calls. See README.
// Kotlin, because the app reads extension properties on it (Dispatchers.TagManagement, Dispatchers.RemoteCommands).
package com.tealium.core

/** Receiver of the dispatcher extension properties, e.g. com.tealium.tagmanagementdispatcher.TagManagement. */
object Dispatchers
