// Stand-in for the Tealium Kotlin SDK extension property Dispatchers.TagManagement (not served here): only the members this app calls. See README.
// Kotlin, because the app reads it as an extension property (Dispatchers.TagManagement).
package com.tealium.tagmanagementdispatcher

import com.tealium.core.DispatcherFactory
import com.tealium.core.Dispatchers

private object TagManagementFactory : DispatcherFactory

/** Tag management dispatcher (does nothing here). */
val Dispatchers.TagManagement: DispatcherFactory
    get() = TagManagementFactory
