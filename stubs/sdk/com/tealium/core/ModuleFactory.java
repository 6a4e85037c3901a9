// Stand-in for the Tealium Kotlin SDK interface ModuleFactory (not served here): only the members this app calls. See README.
package com.tealium.core;

/** A module that can be listed in TealiumConfig(modules = ...), e.g. VisitorService, Lifecycle. */
public interface ModuleFactory {
}
