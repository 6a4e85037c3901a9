// Stand-in for the Tealium Kotlin SDK enum Environment (not served here): only the members this app calls. See README.
package com.tealium.core;

/** The Tealium environment a profile is published to. */
public enum Environment {
    PROD
}
