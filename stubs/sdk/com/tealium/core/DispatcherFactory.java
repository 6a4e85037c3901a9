// Stand-in for the Tealium Kotlin SDK interface DispatcherFactory (not served here): only the members this app calls. See README.
package com.tealium.core;

/** A dispatcher that can be listed in TealiumConfig(dispatchers = ...), e.g. Dispatchers.TagManagement. */
public interface DispatcherFactory {
}
