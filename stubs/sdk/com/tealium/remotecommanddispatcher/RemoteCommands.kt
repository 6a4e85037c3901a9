// Stand-in for the Tealium Kotlin SDK extension property Dispatchers.RemoteCommands (not served here): only the members this app calls. See README.
// Kotlin, because the app reads it as an extension property (Dispatchers.RemoteCommands).
package com.tealium.remotecommanddispatcher

import com.tealium.core.DispatcherFactory
import com.tealium.core.Dispatchers

private object RemoteCommandsFactory : DispatcherFactory

/** Remote commands dispatcher (does nothing here). */
val Dispatchers.RemoteCommands: DispatcherFactory
    get() = RemoteCommandsFactory
