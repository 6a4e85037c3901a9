// Stand-in for the Tealium Kotlin SDK interface CollectorFactory (not served here): only the members this app calls. See README.
package com.tealium.core;

/** A data collector that can be listed in TealiumConfig(collectors = ...), e.g. Collectors.App. */
public interface CollectorFactory {
}
